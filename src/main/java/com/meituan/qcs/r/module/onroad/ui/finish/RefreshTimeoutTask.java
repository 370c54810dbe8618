/*
 * Runnable posted by OrderFinishPresenter.scheduleRefresh to fire after the current order's
 * refresh interval; running it calls onRefreshTimeout, which sends the view to the main page with
 * true. detachView clears all handler callbacks, which removes a pending instance before it runs.
 */
package com.meituan.qcs.r.module.onroad.ui.finish;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

 final  class RefreshTimeoutTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderFinishPresenter presenter;

    /**
     * Private so instances come only through create.
     */
    private RefreshTimeoutTask(OrderFinishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(OrderFinishPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect,
                true, "ca3d28c21a751b50266ed3b78a026e89", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect,
                    true, "ca3d28c21a751b50266ed3b78a026e89");
        }
        return new RefreshTimeoutTask(presenter);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect,
                false, "38aa9b1265d67f8252de51130896561f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "38aa9b1265d67f8252de51130896561f");
            return;
        }
        presenter.onRefreshTimeout();
    }
}
