/*
 * Starts services in ways that cope with Android O background-start limits and moves started
 * services into the foreground with a notification. startServiceSafely tries a plain start and
 * falls back to a foreground start; startServiceCompat goes straight to a foreground start on O
 * and later. Both mark foreground starts with EXTRA_START_FOREGROUND and record each successful
 * launch in a small shared queue that getRecentLogs renders. The platform requires a service
 * launched with startForegroundService to call startForeground, which startForegroundCompat and
 * startForegroundOreo do. They use the provider's notification or build a low-importance default
 * on the "default" channel.
 */
package com.meituan.banma.base.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.meituan.banma.base.common.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BmServiceForegroundHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String CHANNEL_ID = "default";
    public static final String CHANNEL_NAME = "其他";
    public static final String EXTRA_START_FOREGROUND = "KEY_START_FOREGROUND";
    /**
     * One fixed ID is used by every startForeground call here, so all services using this helper
     * share a single notification ID.
     */
    public static final int NOTIFICATION_ID = -37201;
    public static final String TAG = "BmServiceForegroundHelper";
    /**
     * Shared by all threads. recordLaunch trims it to three entries before each add, so it holds
     * at most four when calls do not overlap.
     */
    private static final ConcurrentLinkedQueue<String> recentLogs = new ConcurrentLinkedQueue<>();

    public interface NotificationProvider {
        @NonNull
        Notification getNotification();
    }

    /**
     * Static and shared across services; null means the default notification is used.
     */
    private static NotificationProvider provider;

    public static String getRecentLogs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "265fb1dbb4c0b0302c82382fa580cce3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, true, "265fb1dbb4c0b0302c82382fa580cce3");
        }
        // Iteration over a ConcurrentLinkedQueue is weakly consistent, so lines added or polled
        // meanwhile may or may not appear. Each line ends with a newline, and an empty queue gives
        // an empty string.
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = recentLogs.iterator();
        while (it.hasNext()) {
            String line = it.next();
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();
    }

    public static void startServiceSafely(@NonNull Context context, @NonNull Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "7bd9443ef4c5cc1c4bdc08e4a17c1d2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirect, true, "7bd9443ef4c5cc1c4bdc08e4a17c1d2f");
            return;
        }
        try {
            // On O and later, startService from the background throws IllegalStateException, which
            // the catch handles.
            context.startService(intent);
            recordLaunch(intent, false);
        } catch (Exception e) {
            Logger2.error(TAG, "startService fail!\n" + Log.getStackTraceString(e));
            // a refused background start is retried as a foreground start
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Adds the foreground marker to the Intent the service receives, mutating the
                // caller's own Intent object.
                intent.putExtra(EXTRA_START_FOREGROUND, true);
                try {
                    context.startForegroundService(intent);
                    recordLaunch(intent, true);
                } catch (Exception e2) {
                    Logger2.error(TAG, "startForegroundService fail!\n" + Log.getStackTraceString(e2));
                }
            }
        }
    }

    public static void startServiceCompat(@NonNull Context context, @NonNull Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "570b1eef26c24a3116e4d3a2a8408051", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirect, true, "570b1eef26c24a3116e4d3a2a8408051");
            return;
        }
        try {
            // Below O a plain start is enough, and the intent is left without the extra.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(intent);
                recordLaunch(intent, false);
                return;
            }
            intent.putExtra(EXTRA_START_FOREGROUND, true);
            context.startForegroundService(intent);
            recordLaunch(intent, true);
        } catch (Exception e) {
            // Failures are only logged, and the launch is not recorded.
            Logger2.error(TAG, "startServiceCompat fail!\n" + Log.getStackTraceString(e));
        }
    }

    private static void recordLaunch(@NonNull Intent intent, boolean foreground) {
        ConcurrentLinkedQueue<String> concurrentLinkedQueue;
        Object[] objArr = {intent, Byte.valueOf(foreground ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "5f19d5cdf5d18245e6da6302223730de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirect, true, "5f19d5cdf5d18245e6da6302223730de");
            return;
        }
        // Drops the oldest entries until three remain, so the queue holds four after this line is
        // added; e.g. four old entries become three, then four again.
        while (true) {
            concurrentLinkedQueue = recentLogs;
            if (concurrentLinkedQueue.size() <= 3) {
                break;
            }
            concurrentLinkedQueue.poll();
        }
        // Time is in whole seconds. A null component logs an empty cmp, and a null action prints
        // as "null".
        String logLine = "fg=" + foreground + " time=" + (System.currentTimeMillis() / 1000) + " act=" + intent.getAction() + " cmp=" + (intent.getComponent() == null ? "" : intent.getComponent().getShortClassName());
        concurrentLinkedQueue.add(logLine);
        Logger2.info(TAG, "startService! " + logLine);
    }

    public static void setNotificationProvider(NotificationProvider notificationProvider) {
        // Replaces any earlier provider; passing null makes later foreground starts use the
        // default notification.
        provider = notificationProvider;
    }

    public static void startForegroundOreo(@NonNull Service service) {
        Object[] objArr = {service};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "c2152b536780994aa9b1e4fa33c74f3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirect, true, "c2152b536780994aa9b1e4fa33c74f3d");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object[] startArgs = {service};
            ChangeQuickRedirect startRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(startArgs, null, startRedirect, true, "99cbed1fa319d33f5bd120cdb6ac367a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(startArgs, null, startRedirect, true, "99cbed1fa319d33f5bd120cdb6ac367a");
                return;
            }
            try {
                // A null provider or a null result falls through to the default notification built
                // below.
                Notification notification = provider != null ? provider.getNotification() : null;
                if (notification == null) {
                    Object[] defaultArgs = {service};
                    ChangeQuickRedirect defaultRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(defaultArgs, null, defaultRedirect, true, "dddd5ef269e6f88dbb1f77f2d440e9fd", 4611686018427387904L)) {
                        notification = (Notification) PatchProxy.accessDispatch(defaultArgs, null, defaultRedirect, true, "dddd5ef269e6f88dbb1f77f2d440e9fd");
                    } else {
                        Logger2.info(TAG, "create default FgNotification.");
                        Context applicationContext = service.getApplicationContext();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(NotificationManager.class);
                            if (notificationManager != null) {
                                // Importance 2 is NotificationManager.IMPORTANCE_LOW. Creating a
                                // channel whose ID already exists only updates it, so repeating
                                // this on each start adds no channels.
                                notificationManager.createNotificationChannel(new NotificationChannel("default", CHANNEL_NAME, 2));
                            }
                        }
                        // Empty title and text. The builder targets the "default" channel created
                        // just above, which must exist on O and later for the notification to
                        // post.
                        notification = new NotificationCompat.Builder(applicationContext, "default").setContentTitle("").setContentText("").build();
                    }
                }
                // The platform requires this call after a startForegroundService launch; any
                // exception here is only logged.
                service.startForeground(NOTIFICATION_ID, notification);
                Logger2.info(TAG, "startForeground! Service=" + service.getClass().getSimpleName());
            } catch (Exception e) {
                Logger2.error(TAG, "startForeground fail!\n" + Log.getStackTraceString(e));
            }
        }
    }

    public static void startForegroundCompat(@NonNull Service service) {
        Object[] objArr = {service};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "99cbed1fa319d33f5bd120cdb6ac367a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirect, true, "99cbed1fa319d33f5bd120cdb6ac367a");
            return;
        }
        // Unlike startForegroundOreo, this runs on every API level. The provider's notification is
        // preferred, otherwise createDefaultNotification supplies one.
        try {
            Notification notification = provider != null ? provider.getNotification() : null;
            service.startForeground(NOTIFICATION_ID, notification == null ? createDefaultNotification(service) : notification);
            Logger2.info(TAG, "startForeground! Service=" + service.getClass().getSimpleName());
        } catch (Exception e) {
            Logger2.error(TAG, "startForeground fail!\n" + Log.getStackTraceString(e));
        }
    }

    private static Notification createDefaultNotification(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "dddd5ef269e6f88dbb1f77f2d440e9fd", 4611686018427387904L)) {
            return (Notification) PatchProxy.accessDispatch(objArr, null, redirect, true, "dddd5ef269e6f88dbb1f77f2d440e9fd");
        }
        Logger2.info(TAG, "create default FgNotification.");
        Context applicationContext = context.getApplicationContext();
        // Channels exist only on O and later; below that, NotificationCompat ignores the channel
        // ID given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(new NotificationChannel("default", CHANNEL_NAME, 2));
            }
        }
        // Same empty-titled notification as the inline copy in startForegroundOreo.
        return new NotificationCompat.Builder(applicationContext, "default").setContentTitle("").setContentText("").build();
    }
}
