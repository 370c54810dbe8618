package com.meituan.android.screenshot.listener;

/**
 * Told the file path of each screenshot the user takes.
 */
public interface ScreenShotTakenListener {
    void onScreenShotTaken(String path);
}
