/* Stand-in for the Tencent IM presentation layer: friendship-change event, an Observable singleton. */
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

public class FriendshipEvent extends Observable {
    private static final FriendshipEvent instance = new FriendshipEvent();
    private boolean initialized;

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        return instance;
    }

    /** Would hook the SDK's friendship notifications; no such notifications exist here. */
    public void init() {
        initialized = true;
    }
}
