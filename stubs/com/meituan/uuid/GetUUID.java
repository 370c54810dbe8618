// Stand-in for the device-identifier SDK: gives this install one random identifier, kept in the
// app's private preferences so it stays the same across starts.
package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GetUUID {
    private static final GetUUID INSTANCE = new GetUUID();
    private static final String FILE = "standin_uuid";
    private static final String KEY = "uuid";

    private final java.util.List<UUIDListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void registerUUIDListener(UUIDListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterUUIDListener(UUIDListener listener) {
        listeners.remove(listener);
    }

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    /** Gets the identifier and hands it to this one listener (and to the registered ones). */
    public String getUUID(Context context, UUIDListener listener) {
        String uuid = getUUID(context);
        if (listener != null && uuid != null) {
            listener.notify(context, uuid);
        }
        return uuid;
    }

    public synchronized String getUUID(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(KEY, uuid).commit();
        }
        for (UUIDListener l : listeners) {
            l.notify(context, uuid);
        }
        return uuid;
    }

    /** The identifier already kept on this device, or null when none has been made yet. */
    public synchronized String loadUUIDFromLocalCacheInstant(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
    }
}
