package com.meituan.android.screenshot.listener;

/**
 * Told the file path of each screenshot the user takes (kept under its shipped short name).
 */
public interface e {
    void a(String path);
}
