/*
 * Does the background half of saveAsync: it clears or creates the target file, writes the bitmap
 * under the size cap, then posts onSuccess or onFailure through the handler so the callback runs
 * on the caller's thread. IOExceptions, including one from a missing parent directory, end in
 * onFailure.
 */
package com.meituan.banma.base.common.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import com.meituan.banma.base.common.log.Logger2;

import java.io.File;
import java.io.IOException;

public final class SaveRunnable implements Runnable {
    private final File file;
    private final Handler handler;
    /**
     * Package-visible so that PostRunnable can reach it when reporting success.
     */
    final ImageUtils.SaveCallback callback;
    private final Bitmap bitmap;
    private final long maxSizeKb;

    public SaveRunnable(File file, Handler handler, ImageUtils.SaveCallback callback, Bitmap bitmap,
            long maxSizeKb) {
        this.file = file;
        this.handler = handler;
        this.callback = callback;
        this.bitmap = bitmap;
        this.maxSizeKb = maxSizeKb;
    }

    @Override
    public final void run() {
        try {
            // An existing file is deleted and recreated by the write; a delete or create that
            // fails stops early with onFailure.
            if (file.exists()) {
                if (!file.delete()) {
                    postFailure(this.handler, this.callback);
                    return;
                }
            } else if (!file.createNewFile()) {
                postFailure(this.handler, this.callback);
                return;
            }
            ImageUtils.saveWithSizeLimit(bitmap, file.getPath(), maxSizeKb);
            postSuccess();
        } catch (IOException e) {
            Logger2.info(ImageUtils.TAG, e.getMessage());
            postFailure(this.handler, this.callback);
        }
    }

    private final void postSuccess() {
        this.handler.post(new PostRunnable(this));
    }

    private final void postFailure(Handler handler, ImageUtils.SaveCallback callback) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                callback.onFailure();
            }
        });
    }
}
