package com.meituan.snare;

/**
 * Base of the app's crash report strategies: told after each crash report whether the upload went through.
 */
public abstract class BaseCrashStrategy {
    public void onReported(String tombstone, boolean isUploadOk, boolean isJavaCrash) {
    }
}
