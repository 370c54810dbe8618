package com.meituan.passport.plugins;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Image-download hook of passport: the host (ImageDownloadHookImpl) loads a bitmap by URL and
 * reports it to the Callback.
 */
public abstract class AudioConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void downloadBitmap(String url, Callback callback);

    /** Result of one download. */
    public interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }
}
