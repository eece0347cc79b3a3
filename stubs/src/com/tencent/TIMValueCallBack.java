/* Stand-in for the Tencent IM SDK (TIM v2): result callback of an operation with a value. */
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
