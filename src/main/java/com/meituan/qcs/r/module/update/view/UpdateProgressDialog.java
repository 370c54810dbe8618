/*
 * Shows a non-cancellable horizontal progress dialog on the public activity field, which must be
 * set before show. The dialog is created once and then reused, so it stays tied to the activity it
 * was first built on until release clears it.
 */
package com.meituan.qcs.r.module.update.view;

import android.app.Activity;
import android.app.ProgressDialog;

/** The blocking download progress of a forced update. */
public final class UpdateProgressDialog {

    public Activity activity;

    private ProgressDialog dialog;

    public boolean isNotShowing() {
        return dialog == null || !dialog.isShowing();
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Created lazily on the first show. Later shows reuse it even if the activity field has
        // changed.
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
            dialog.setMax(100);
        }
        dialog.show();
    }

    /** Shows soFar of total as percent; a total of 0 shows 0. */
    public void updateProgress(long soFar, long total) {
        if (dialog != null) {
            // For example, soFar 30 of total 120 gives 25. A soFar above total is capped at 100.
            // The multiplication is done in long, so large byte counts do not overflow.
            dialog.setProgress(total <= 0 ? 0 : (int) (Math.min(soFar, total) * 100 / total));
        }
    }

    public int getProgress() {
        return dialog == null ? 0 : dialog.getProgress();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Clearing both fields makes the next show build a fresh dialog on a newly set activity.
     */
    public void release() {
        dismiss();
        dialog = null;
        activity = null;
    }
}
