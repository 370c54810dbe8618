/*
 * Wraps OrderFinishPresenter.hideLoading in a Runnable so it can be posted to the presenter's
 * Handler with a delay; listenPreOrder posts one 15 seconds after it starts watching a matching
 * pre-order.
 */
package com.meituan.qcs.r.module.onroad.ui.finish;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

 final  class HideLoadingTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderFinishPresenter presenter;

    /**
     * Private so instances come only from create, which PatchProxy can intercept.
     */
    private HideLoadingTask(OrderFinishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(OrderFinishPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect,
                true, "0b27b2ced206e3d1ac84390c2cc2d870", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect,
                    true, "0b27b2ced206e3d1ac84390c2cc2d870");
        }
        return new HideLoadingTask(presenter);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect,
                false, "34b2f16be63be0e5346b9721e77ba336", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "34b2f16be63be0e5346b9721e77ba336");
            return;
        }
        // Holds the presenter until it runs or until detachView clears the handler.
        presenter.hideLoading();
    }

}
