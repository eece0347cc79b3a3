/* Stand-in for the Tencent IM SDK (TIM v2): who may add the signed-in user as a friend. */
package com.tencent;

public enum TIMFriendAllowType {
    TIM_FRIEND_ALLOW_ANY,
    TIM_FRIEND_NEED_CONFIRM,
    TIM_FRIEND_DENY_ANY
}
