/*
 * Receives the result of the direct-order state request started by
 * OrderFinishPresenter.listenDirectOrder, delivered on the main thread. On success it adds one
 * step before closing: a sound when the returned state marks a direct order. It reaches the view
 * through the presenter's package-private view field, so it has to stay in this package.
 */
package com.meituan.qcs.r.module.onroad.ui.finish;

import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.bean.user.DirectOrderState;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

 /**
  * Callback for the direct-order query. orderId is used only in logs. Both outcomes end loading
  * and go to the main page with hasNext = flag.
  */
 final  class DirectOrderCallback extends ApiCallback<DirectOrderState> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final String orderId;
    public final OrderFinishPresenter presenter;
    public final boolean flag;

    DirectOrderCallback(OrderFinishPresenter presenter, String orderId, boolean flag) {
        this.presenter = presenter;
        this.orderId = orderId;
        this.flag = flag;
    }

    @Override
    public void onResponse(DirectOrderState  state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false,
                "f7e7876fa50673aa4f84b993f5eb5b45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false,
                    "f7e7876fa50673aa4f84b993f5eb5b45");
            return;
        }
        // A null state, or one with direct false, skips only the sound; the loading and navigation
        // steps below still run.
        if (state != null && state.direct) {
            // The whole state object goes to the view, which picks what to play from it.
            presenter.view.playDirectOrderSound(state);
        }
        QcsLogger.info("OrderFinishPresenter", "listenDirectOrder success:" + orderId);
        presenter.view.hideLoading();
        presenter.view.toMainPage(flag);
    }

    @Override
    public void onFailed(@NonNull ApiException e ) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false,
                "66e0e62b5e36f22e8056fb7d6e863ef8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false,
                    "66e0e62b5e36f22e8056fb7d6e863ef8");
            return;
        }
        // Nothing from the exception is logged or shown; only the order id reaches the log.
        QcsLogger.info("OrderFinishPresenter", "listenDirectOrder fail:" + orderId);
        presenter.view.hideLoading();
        presenter.view.toMainPage(flag);
    }
}
