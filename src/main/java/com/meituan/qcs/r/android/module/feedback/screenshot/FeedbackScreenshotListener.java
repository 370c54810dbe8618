/*
 * Bridges screenshot notifications into a ScreenshotHolder: create wraps a holder in a listener,
 * and every onScreenShotTaken call passes its path to that holder's setScreenshotPath. Each public
 * method first asks PatchProxy whether a patch replaces it and, if so, dispatches there and skips
 * its own body.
 */
package com.meituan.qcs.r.android.module.feedback.screenshot;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements ScreenShotTakenListener by handing the string given to onScreenShotTaken straight
 * to the holder; the holder passed at construction is the only state kept.
 */
public final class FeedbackScreenshotListener implements com.meituan.android.screenshot.listener.ScreenShotTakenListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScreenshotHolder target;

    @Override
    public final void onScreenShotTaken(String path) {
        Object[] args = {path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is registered for this method, the path goes to the patch instead and the
        // holder is not updated.
        if (PatchProxy.isSupport(args, this, redirect, false, "7b4bd2bd1e8c43b012c45e80c8bdc880", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7b4bd2bd1e8c43b012c45e80c8bdc880");
            return;
        }
        this.target.setScreenshotPath(path);
    }

    /**
     * Static factory returning the listener typed as the interface; if a patch is present, the
     * patch supplies the returned instance instead.
     */
    public static com.meituan.android.screenshot.listener.ScreenShotTakenListener create(ScreenshotHolder screenshotHolder) {
        Object[] args = {screenshotHolder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f6f615fba1163acc09299bee39140012", 4611686018427387904L)) {
            return (com.meituan.android.screenshot.listener.ScreenShotTakenListener) PatchProxy.accessDispatch(args, null, redirect, true, "f6f615fba1163acc09299bee39140012");
        }
        return new FeedbackScreenshotListener(screenshotHolder);
    }

    public FeedbackScreenshotListener(ScreenshotHolder screenshotHolder) {
        this.target = screenshotHolder;
    }
}
