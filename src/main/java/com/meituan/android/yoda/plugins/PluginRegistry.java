package com.meituan.android.yoda.plugins;

import com.meituan.android.yoda.YodaFaceDetectionResponseListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners the host registers with yoda (face pictures of passed face verifications).
 */
public final class PluginRegistry {
    private static final PluginRegistry INSTANCE = new PluginRegistry();
    public final List<YodaFaceDetectionResponseListener> faceDetectionListeners = new CopyOnWriteArrayList<>();

    private PluginRegistry() {
    }

    public static PluginRegistry getInstance() {
        return INSTANCE;
    }
}
