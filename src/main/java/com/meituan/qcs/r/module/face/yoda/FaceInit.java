package com.meituan.qcs.r.module.face.yoda;

/**
 * Sets up face verification with the app's settings.
 */
public final class FaceInit {
    private static IFaceConfig config;

    private FaceInit() {
    }

    public static void init(IFaceConfig faceConfig) {
        config = faceConfig;
    }

    public static IFaceConfig getConfig() {
        return config;
    }
}
