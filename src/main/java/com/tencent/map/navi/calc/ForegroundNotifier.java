/*
 * Turns a ForegroundOptions object into an Android Notification with its small and large icon,
 * title, text and timestamp. On Android O and later it first fetches the NotificationManager and
 * registers a channel whose id is the app package name, once per instance, then builds against
 * that channel. Older releases use the channel-less builder.
 */
package com.tencent.map.navi.calc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.tencent.map.navi.data.ForegroundOptions;

public class ForegroundNotifier {

    /**
     * Set once the channel has been registered, so later calls on the same instance skip creating
     * it again.
     */
    private boolean channelCreated;
    private NotificationManager notificationManager;

    public Notification buildNotification(Context context, ForegroundOptions foregroundOptions) {
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            String pkg = context.getPackageName();
            if (!channelCreated) {
                NotificationChannel notificationChannel = new NotificationChannel(pkg, "TnkBackground", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);

                channelCreated = true;
            }

            // The id given here has to match the registered channel id, which is why both use the
            // package name.
            builder = new Notification.Builder(context, pkg);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(foregroundOptions.getSmallIcon())
                .setContentTitle(foregroundOptions.getContentTitle())
                .setContentText(foregroundOptions.getContentText())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), foregroundOptions.getLargeIcon()))
                .setWhen(foregroundOptions.getWhen());
        // build() is available from Jelly Bean on; before that, getNotification() is the
        // equivalent call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        }
        return builder.getNotification();
    }
}
