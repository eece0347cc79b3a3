package com.belvaza.imnew;

import com.belvaza.imnew.model.ImDataManager;
import com.belvaza.utils.AppLog;

/**
 * Prepares the IM side before ImManager starts the SDK and the login: the message notifier
 * starts with no unread count and its notification is removed, and the per-conversation message
 * store starts listening before any message can arrive.
 */
public class ImHelper {

    public static void init() {
        MessageNotifier.resetUnreadCount();
        MessageNotifier.getInstance().cancelNotification();
        ImDataManager.getInstance();
        AppLog.debug("im helper init");
    }
}
