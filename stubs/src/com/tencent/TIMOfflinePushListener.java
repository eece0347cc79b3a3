/* Stand-in for the Tencent IM SDK (TIM v2): receives offline push notifications. */
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
