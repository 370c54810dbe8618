/*
 * Stand-in for the Flutter engine's io.flutter.plugin.platform.PlatformViewRegistry. The engine
 * stand-in calls createView when the Dart side asks for a view of a registered type.
 */
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private int nextId;

    /** False when the type already has a factory (the first one stays). */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    /** What the Dart side's request for a view of {@code viewTypeId} does; null for an unknown type. */
    public PlatformView createView(String viewTypeId, Context context, Object creationArgs) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        return factory == null ? null : factory.create(context, nextId++, creationArgs);
    }
}
