package com.drarara.fjykt.im.group;

import android.content.BroadcastReceiver;

/**
 * Hears the chat service's group operation results: actions {@link #ACTION_SUCCESS} and
 * {@link #ACTION_FAILED}.
 */
public abstract class GroupOperateReceiver extends BroadcastReceiver {

    public static final String ACTION_SUCCESS = "group.operate.success";
    public static final String ACTION_FAILED = "group.operate.failed";
}
