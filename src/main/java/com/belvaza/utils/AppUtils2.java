package com.belvaza.utils;

import android.content.Context;

import com.drarara.fjykt.R;

/**
 * Small app helpers for notifications.
 */
public class AppUtils2 {

    /** The small icon of the app's notifications. */
    public static int getNotificationIcon(Context context) {
        return R.drawable.icon_notification;
    }
}
