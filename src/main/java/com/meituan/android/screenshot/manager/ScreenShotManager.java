package com.meituan.android.screenshot.manager;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.screenshot.ScreenShotActivity;

/** Holds the application context and the settings of the screenshot screen, and opens it. */
public class ScreenShotManager {
    private static final ScreenShotManager INSTANCE = new ScreenShotManager();

    public volatile Context context;
    public volatile ScreenShotSettings settings;

    public static ScreenShotManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, ScreenShotSettings settings) {
        this.context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        this.settings = settings;
    }

    /** Opens the mark-up screen on the image file at imagePath. */
    public void startScreenShot(Context from, String imagePath) {
        Intent intent = new Intent(from, ScreenShotActivity.class);
        intent.putExtra(ScreenShotActivity.EXTRA_IMAGE_URI, imagePath);
        if (!(from instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
