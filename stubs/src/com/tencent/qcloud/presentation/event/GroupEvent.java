/*
 * Stand-in for the Tencent IM presentation layer: group-change event, an Observable singleton
 * (ChangeEvent). Once init() has hooked it, the group manager's changes reach its observers (on
 * the main thread) as a NotifyCmd: ADD or UPDATE with the group's TIMGroupCacheInfo, DEL with the
 * group id.
 */
package com.tencent.qcloud.presentation.event;

public class GroupEvent extends ChangeEvent<GroupEvent.NotifyType> {
    private static final GroupEvent instance = new GroupEvent();

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        return instance;
    }

    @Override
    Object command(NotifyType type, Object data) {
        return new NotifyCmd(type, data);
    }

    /** Kinds of group change. */
    public enum NotifyType {
        REFRESH, ADD, DEL, UPDATE
    }

    /** One group change as observers receive it. */
    public static class NotifyCmd {
        public final NotifyType type;
        public final Object data;

        NotifyCmd(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
