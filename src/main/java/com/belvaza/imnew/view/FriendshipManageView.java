package com.belvaza.imnew.view;

import com.tencent.TIMFriendStatus;

/**
 * A screen that adds or deletes friends through the friendship presenter and shows the outcome.
 */
public interface FriendshipManageView {

    /** The result of a friend request. */
    void onFriendStatusChanged(TIMFriendStatus status);

    /** A friend's information was looked up: SUCC with the friend's name, UNKNOWN when not a friend. */
    void onFriendStatusText(TIMFriendStatus status, String text);

    /** The result of deleting a friend. */
    void onFriendDeleted(TIMFriendStatus status);
}
