/*
 * Handles the reply to the rest-status request sent when the driver taps continue work. Success
 * and failure do the same thing: each reads the latest location from LocationManager2 and asks the
 * presenter to query direct-order state with forceRefresh true, so the page still moves on when
 * the status request fails.
 */
package com.meituan.qcs.r.module.onroad.ui.finish;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

 final  class ContinueWorkCallback extends ApiCallback<Object> {

    /**
     * Each method checks this through PatchProxy first; when a replacement is registered, the call
     * is dispatched to it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final  OrderFinishPresenter presenter;

    ContinueWorkCallback(OrderFinishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(@NonNull ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false,
                "4b23ae3dc80bc09d1f27559d6082f820", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false,
                    "4b23ae3dc80bc09d1f27559d6082f820");
            return;
        }
        QcsLocation location = LocationManager2.getInstance().getLocation();
        // Passing true means the view goes to the main page with work on after the direct-order
        // request.
        presenter.listenDirectOrder(location, true);
    }




    /**
     * The response body is never read; only its arrival matters.
     */
    @Override
    public void onResponse(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "0cec49360b033077db722cd0a93ea6e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "0cec49360b033077db722cd0a93ea6e5");
            return;
        }
        QcsLocation location = LocationManager2.getInstance().getLocation();
        presenter.listenDirectOrder(location, true);
    }
}
