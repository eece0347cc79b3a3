/* Stand-in for the Tencent IM SDK (TIM v2): told when the account is logged in elsewhere or its signature expires. */
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
