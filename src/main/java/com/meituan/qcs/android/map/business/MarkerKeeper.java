/*
 * Maps each SDK marker object to the QcsMap MarkerOverlay that wraps it, keyed by getOriginalObj,
 * so SDK callbacks can be answered with the wrapper. Every method synchronizes on the keeper.
 */
package com.meituan.qcs.android.map.business;

import com.meituan.qcs.android.map.interfaces.MarkerOverlay;

import java.util.HashMap;
import java.util.Map;

/** Finds the QcsMap marker for an SDK marker (T) that an SDK callback hands back. */
public class MarkerKeeper<T> {
    private final Map<T, MarkerOverlay> markers = new HashMap<>();

    public synchronized void add(MarkerOverlay marker) {
        T original = marker.getOriginalObj();
        // A second wrapper for the same SDK marker replaces the first.
        markers.put(original, marker);
    }

    public synchronized MarkerOverlay get(T original) {
        // A null key returns null without a lookup; an unknown marker also gives null.
        return original == null ? null : markers.get(original);
    }

    public synchronized void remove(MarkerOverlay marker) {
        T original = marker.getOriginalObj();
        markers.remove(original);
    }

    public synchronized void clear() {
        markers.clear();
    }
}
