/*
 * Runs on the main-thread handler after a drag's delay: it clears ResetAreaView's resetPending
 * flag and reports tipsState 1 as onSecondTipHidden, 2 as onSecondTipShown, and any other value as
 * onTipsCleared.
 */
package com.tencent.map.navi.ui.car;

public class ResetTask implements Runnable {
    final ResetAreaView resetArea;

    ResetTask(ResetAreaView resetAreaView) {
        this.resetArea = resetAreaView;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The flag is cleared before the callback check, so later updateTips calls notify again
        // even when no callback is set.
        this.resetArea.resetPending = false;
        if (this.resetArea.callback == null) {
            return;
        }
        if (this.resetArea.tipsState == 1) {
            this.resetArea.callback.onSecondTipHidden();
        } else if (this.resetArea.tipsState == 2) {
            this.resetArea.callback.onSecondTipShown();
        } else {
            this.resetArea.callback.onTipsCleared();
        }
    }
}
