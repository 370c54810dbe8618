/*
 * Posts and cancels the update download's notification through one shared instance. Callers set
 * the public title and taskId fields before calling show. taskId is the notification id, so
 * calling show again with new text replaces the notification in place, and cancel removes whatever
 * was last posted under that id.
 */
package com.meituan.qcs.r.module.update.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.meituan.qcs.r.module.update.UpdateConfigHolder;

/** The download notification of the update: one per download task, with the current text. */
public final class DownloadNotifier {

    private static final DownloadNotifier INSTANCE = new DownloadNotifier();

    private static final String CHANNEL_ID = "qcs_update";

    public String title;

    public int taskId;

    public static DownloadNotifier getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, a notification needs a channel. Creating the same channel id
            // again on each show is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // setOnlyAlertOnce keeps repeated text updates for the same id from alerting again.
        builder.setSmallIcon(UpdateConfigHolder.getConfig().getNotifyIcon()).setContentTitle(title).setContentText(text).setOnlyAlertOnce(true);
        manager.notify(taskId, builder.build());
    }

    public void cancel() {
        // cancel uses the application context rather than one passed in, so it does nothing while
        // that context is null.
        Context context = com.meituan.qcs.r.module.toolkit.AppContext.context;
        NotificationManager manager = context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(taskId);
        }
    }
}
