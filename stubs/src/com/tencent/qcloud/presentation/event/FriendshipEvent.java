/*
 * Stand-in for the Tencent IM presentation layer: friendship-change event, an Observable
 * singleton (ChangeEvent). Once init() has hooked it, the friendship manager's changes reach its
 * observers (on the main thread) as a NotifyCmd: ADD with the new friends' ids, DEL with the
 * removed ones.
 */
package com.tencent.qcloud.presentation.event;

public class FriendshipEvent extends ChangeEvent<FriendshipEvent.NotifyType> {
    private static final FriendshipEvent instance = new FriendshipEvent();

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        return instance;
    }

    @Override
    Object command(NotifyType type, Object data) {
        return new NotifyCmd(type, data);
    }

    /** Kinds of friendship change. */
    public enum NotifyType {
        ADD_REQ, READ_MSG, ADD, DEL
    }

    /** One friendship change as observers receive it. */
    public static class NotifyCmd {
        public final NotifyType type;
        public final Object data;

        NotifyCmd(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
