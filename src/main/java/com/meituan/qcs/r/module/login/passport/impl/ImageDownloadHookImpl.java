/*
 * Downloads an image with Picasso for the passport library and reports the bitmap or a failure
 * through the given callback. Each request creates an anonymous Target, adds it to a shared static
 * set, then starts the load with the context held by ContextHolder. Whichever completion method
 * runs first removes its target from the set, and a load that throws while starting removes it in
 * the catch block. A null callback is allowed throughout; the result is then only logged or
 * dropped.
 */
package com.meituan.qcs.r.module.login.passport.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.passport.plugins.AudioConfig;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageDownloadHookImpl extends AudioConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ImageDownloadHookImpl";
    // Picasso keeps targets only weakly, so pending targets are held here until they finish.
    private static final Set<Target> sTargets = Collections.synchronizedSet(new HashSet<Target>());

    @Override
    public void downloadBitmap(final String url, final Callback callback) {
        if (PatchProxy.isSupport(new Object[]{url, callback}, this, changeQuickRedirect, false, "9772e850918354e805e9d8d7985207fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, callback}, this, changeQuickRedirect, false, "9772e850918354e805e9d8d7985207fc");
            return;
        }
        // Declared outside the try so the catch block can remove it. It is still null if creating
        // the Target itself failed.
        Target target = null;
        try {
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Removed ahead of the PatchProxy check, so the set is cleared even when the
                    // rest of this method is dispatched elsewhere.
                    sTargets.remove(this);
                    if (PatchProxy.isSupport(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "af0ac76245854dbe13b5f19359dee176", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "af0ac76245854dbe13b5f19359dee176");
                        return;
                    }
                    Callback callback1 = callback;
                    if (callback1 != null) {
                        // A null bitmap becomes onFailure plus a log entry, so the callback never
                        // receives null.
                        if (bitmap != null) {
                            callback1.onSuccess(bitmap);
                        } else {
                            callback1.onFailure();
                            QcsLogger.e(TAG, "onBitmapFailed,bitmap is null");
                        }
                    }
                }

                // No placeholder is used, so there is nothing to do before the load.
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    sTargets.remove(this);
                    if (PatchProxy.isSupport(new Object[]{errorDrawable}, this, changeQuickRedirect, false, "d3700542889398210f13a3f4c31c2dd9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{errorDrawable}, this, changeQuickRedirect, false, "d3700542889398210f13a3f4c31c2dd9");
                        return;
                    }
                    Callback callback1 = callback;
                    if (callback1 != null) {
                        callback1.onFailure();
                    }
                    QcsLogger.e(TAG, "onBitmapFailed");
                }
            };
            // Added before into(), so the target is held from the moment Picasso can call back.
            sTargets.add(target);
            Picasso.with(ContextHolder.context).load(url).into(target);
        } catch (Exception e) {
            // Exceptions thrown while starting the load are logged and reported as a failure.
            QcsLogger.e(TAG, "downloadImage error:" + e.getMessage());
            sTargets.remove(target);
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
