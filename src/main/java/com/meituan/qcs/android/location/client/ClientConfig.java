package com.meituan.qcs.android.location.client;

import android.content.Context;

import com.meituan.qcs.android.location.client.status.StatusListener;
import com.meituan.qcs.r.module.toolkit.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide settings of the location client: the app context, the app key sent with location
 * requests, whether the app is in the foreground, and the listeners told of device state changes.
 */
public final class ClientConfig {
    private static final ClientConfig INSTANCE = new ClientConfig();
    private static volatile boolean foreground = true;

    private final List<StatusListener> listeners = new CopyOnWriteArrayList<>();

    public static ClientConfig getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return AppContext.context;
    }

    /** The app's package name identifies it to the location vendors. */
    public String getAppKey() {
        Context context = getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static boolean isForeground() {
        return foreground;
    }

    /** A change is passed on to the listeners as key "foreground", value 1 or 0. */
    public static void setForeground(boolean isForeground) {
        if (foreground != isForeground) {
            foreground = isForeground;
            INSTANCE.notifyStatus("foreground", isForeground ? 1 : 0, "");
        }
    }

    public void register(StatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(StatusListener listener) {
        listeners.remove(listener);
    }

    public void notifyStatus(String key, int value, String extra) {
        for (StatusListener listener : listeners) {
            listener.onStatusChanged(key, value, extra);
        }
    }
}
