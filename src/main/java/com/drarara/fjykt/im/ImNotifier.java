package com.drarara.fjykt.im;

/**
 * Notifications of the old IM. Screens that show the chats cancel the notification by this id.
 */
public class ImNotifier {

    /** Id of the chat message notification. */
    public static final int NOTIFICATION_ID = 0x1001;
}
