/*
 * Stand-in for the Tencent IM presentation layer: the body FriendshipEvent and GroupEvent share,
 * an Observable that, once init() has hooked it, hands each change of the SDK to its observers on
 * the main thread, as the command its event makes of it.
 */
package com.tencent.qcloud.presentation.event;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

abstract class ChangeEvent<T> extends Observable {
    private boolean initialized;

    /** Hooks the SDK's notifications. */
    public void init() {
        initialized = true;
    }

    /** A change of the SDK; observers hear it once init() has run. */
    public void onChange(T type, Object data) {
        if (!initialized) {
            return;
        }
        final Object cmd = command(type, data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(cmd);
            }
        });
    }

    /** The change as observers receive it. */
    abstract Object command(T type, Object data);
}
