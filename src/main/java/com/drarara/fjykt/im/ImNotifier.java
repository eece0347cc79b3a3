package com.drarara.fjykt.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.utils.AppUtils2;

/**
 * Notifications of the old IM. Screens that show the chats cancel the notification by this id.
 */
public class ImNotifier {

    /** Id of the chat message notification. */
    public static final int NOTIFICATION_ID = 0x1001;

    /** Channel of the chat message notification (Android 8 and later). */
    private static final String CHANNEL_ID = "im_messages";

    /**
     * Shows a chat message (title: the sender) in place of the one shown before; a tap opens the
     * chats of the message tab. ring adds the default sound.
     */
    public static void showNotification(Context context, String title, String message, String chatId,
                                        boolean ring, boolean group) {
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("arg_tab_index", 2);
        intent.putExtra("arg_msg_subtab_index", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(AppUtils2.getNotificationIcon(context))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pending);
        if (ring) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channel(context));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NOTIFICATION_ID, builder.build());
    }

    /** Makes the channel of chat message notifications (Android 8 and later) and returns its id. */
    public static String channel(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        return CHANNEL_ID;
    }
}
