package com.meituan.qcs.android.location.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The callbacks of one location client; each result goes to all of them, in registration order. */
final class ListenerRegistry {
    private final List<LocationCallback> callbacks = new CopyOnWriteArrayList<>();

    void register(LocationCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    void unregister(LocationCallback callback) {
        callbacks.remove(callback);
    }

    void clear() {
        callbacks.clear();
    }

    void notifyListeners(QcsLocation location) {
        for (LocationCallback callback : callbacks) {
            callback.onLocationResult(location);
        }
    }
}
