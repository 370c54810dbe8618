/*
 * Cancels the on-road service's state notifications through the system NotificationManager.
 */
package com.meituan.qcs.r.service;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Removes the on-road service's notifications (ids 16 to 20, one per driver state).
 */
public final class NotificationHelper {
    static final int FIRST_ID = 16;
    static final int LAST_ID = 20;

    private NotificationHelper() {
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Both bounds are inclusive, so ids 16, 17, 18, 19 and 20 are cancelled; cancelling an id
        // that is not shown does nothing.
        for (int id = FIRST_ID; id <= LAST_ID; id++) {
            manager.cancel(id);
        }
    }
}
