/*
 * Puts the on-road service into the foreground when it is created and takes it out again when it
 * is destroyed, through the ServiceStrategy chosen for that service.
 */
package com.meituan.qcs.r.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

/**
 * Keeps the on-road service in the foreground with the notification of the driver's current state.
 */
public final class ForegroundNotifier implements OnRoadService.ServiceLifecycleListener {
    static final String CHANNEL_ID = "com.meituan.qcs.r.android.service_on_road_channel";

    @Override
    public void onServiceCreate(Service service) {
        // Notification channels exist only from Android O, and creation is skipped when a channel
        // with this id already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        service.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        // With no strategy, the service is never put into the foreground.
        ServiceStrategy strategy = ServiceStrategyFactory.getStrategy(service);
        if (strategy != null) {
            strategy.startForeground(service);
        }
    }

    @Override
    public void onServiceDestroy(Service service) {
        // Every state notification is cancelled before the service leaves the foreground.
        cancelNotification(service);
        service.stopForeground(true);
    }

    public static void cancelNotification(Context context) {
        NotificationHelper.cancelNotification(context);
    }
}
