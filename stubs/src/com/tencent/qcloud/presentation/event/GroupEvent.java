/* Stand-in for the Tencent IM presentation layer: group-change event, an Observable singleton. */
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

public class GroupEvent extends Observable {
    private static final GroupEvent instance = new GroupEvent();
    private boolean initialized;

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        return instance;
    }

    /** Would hook the SDK's group notifications; no such notifications exist here. */
    public void init() {
        initialized = true;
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
