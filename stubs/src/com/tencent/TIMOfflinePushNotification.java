/* Stand-in for the Tencent IM SDK (TIM v2): one offline push; doNotify shows it as a system notification. */
package com.tencent;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class TIMOfflinePushNotification {
    private final String title;
    private final String content;
    private final TIMGroupReceiveMessageOpt groupReceiveMsgOpt;

    public TIMOfflinePushNotification(String title, String content, TIMGroupReceiveMessageOpt opt) {
        this.title = title;
        this.content = content;
        this.groupReceiveMsgOpt = opt;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return groupReceiveMsgOpt;
    }

    /** Shows the push in the status bar with the given small icon. */
    public void doNotify(Context context, int iconId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .build();
        nm.notify(title == null ? 0 : title.hashCode(), notification);
    }
}
