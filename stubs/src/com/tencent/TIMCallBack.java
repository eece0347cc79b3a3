/* Stand-in for the Tencent IM SDK (TIM v2): result callback of an operation without a value. */
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
