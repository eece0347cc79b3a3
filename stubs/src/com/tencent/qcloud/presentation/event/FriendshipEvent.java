/*
 * Stand-in for the Tencent IM presentation layer: friendship-change event, an Observable
 * singleton. Once init() has hooked it, the friendship manager's changes reach its observers (on
 * the main thread) as a NotifyCmd: ADD with the new friends' ids, DEL with the removed ones.
 */
package com.tencent.qcloud.presentation.event;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

public class FriendshipEvent extends Observable {
    private static final FriendshipEvent instance = new FriendshipEvent();
    private boolean initialized;

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        return instance;
    }

    /** Hooks the SDK's friendship notifications. */
    public void init() {
        initialized = true;
    }

    /** A friendship change of the SDK; observers hear it once init() has run. */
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
