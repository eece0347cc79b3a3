/*
 * Stand-in for the Tencent IM presentation layer: group-change event, an Observable singleton.
 * Once init() has hooked it, the group manager's changes reach its observers (on the main thread)
 * as a NotifyCmd: ADD or UPDATE with the group's TIMGroupCacheInfo, DEL with the group id.
 */
package com.tencent.qcloud.presentation.event;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

public class GroupEvent extends Observable {
    private static final GroupEvent instance = new GroupEvent();
    private boolean initialized;

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        return instance;
    }

    /** Hooks the SDK's group notifications. */
    public void init() {
        initialized = true;
    }

    /** A group change of the SDK; observers hear it once init() has run. */
    public void onChange(NotifyType type, Object data) {
        if (!initialized) {
            return;
        }
        final NotifyCmd cmd = new NotifyCmd(type, data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(cmd);
            }
        });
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
