/*
 * Posts one notification per call through the system NotificationManager, giving up silently when
 * that service is unavailable. On Android O and later it first creates the high-importance push
 * channel if it is missing, so later calls reuse it. The small icon resolves in up to three steps:
 * the caller's resource, then the app icon, then a stock system icon. Tapping the notification
 * fires the given PendingIntent and dismisses it.
 */
package com.meituan.qcs.commonpush.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/** Posts a push as a system notification on the app's push channel. */
public final class NotificationHelper {
    static final String CHANNEL_ID = "qcs_push";

    private NotificationHelper() {
    }

    /** {@code iconRes} -1 uses the app's icon. */
    public static void showNotification(Context context, int id, CharSequence title, CharSequence content,
                                        PendingIntent intent, int iconRes) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_HIGH));
        }
        // Example: iconRes -1 in an app whose icon field is 0 gives icon 0, so the builder falls
        // back to the stock chat icon.
        int icon = iconRes != -1 ? iconRes : context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true);
        // Posting again with the same id replaces the shown notification instead of adding a
        // second one.
        nm.notify(id, builder.build());
    }
}
