/* Stand-in for the Tencent IM SDK (TIM v2): the result of one friendship operation for one user. */
package com.tencent;

public class TIMFriendResult {
    private final TIMFriendStatus status;

    public TIMFriendResult(TIMFriendStatus status) {
        this.status = status;
    }

    public TIMFriendStatus getStatus() {
        return status;
    }
}
