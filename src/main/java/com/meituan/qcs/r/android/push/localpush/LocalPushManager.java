/*
 * Creates the high-importance notification channel that local notifications post to. It does so
 * only on Android 8.0 (API 26) and later, and only when the channel is missing, so repeated init
 * calls change nothing.
 */
package com.meituan.qcs.r.android.push.localpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Local (in-app) notifications: makes their notification channel.
 */
public final class LocalPushManager {
    static final String CHANNEL_ID = "qcs_local_push";

    private LocalPushManager() {
    }

    public static void init(Context context) {
        // Notification channels exist only from API 26, so older versions need no setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Skipping an existing channel leaves any settings the user changed on it untouched.
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
