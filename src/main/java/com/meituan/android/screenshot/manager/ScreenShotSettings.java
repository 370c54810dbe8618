package com.meituan.android.screenshot.manager;

import android.content.Context;

/** How the screenshot screen looks (theme) and where its uploads go and are reported. */
public class ScreenShotSettings {
    public int themeResId;
    /** Address of the image upload service (a setting; nothing is uploaded without it). */
    public String uploadUrl;
    public UploadListener uploadListener;

    public interface UploadListener {
        void onUploadSuccess(Context context, String path);
    }
}
