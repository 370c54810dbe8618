/*
 * Network-backed CheckBillModel. Each call gets an IOnRoadApi from the ApiClient singleton and
 * returns that API's Observable for the order unchanged. It adds no threading, caching or error
 * handling, so subscribers choose schedulers and handle failures.
 */
package com.meituan.qcs.r.module.onroad.bill;

import com.meituan.qcs.r.module.bean.order.pay.PaymentInfo;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.onroad.network.IOnRoadApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public final class CheckBillModelImpl implements CheckBillContract.CheckBillModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.qcs.r.module.onroad.bill.CheckBillContract.CheckBillModel
    public final Observable<PaymentInfo> getOrderEstimatePrice(String orderId) {
        Object[] objArr = {orderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c042e937cca51941076647f14173bc42", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, redirect, false, "c042e937cca51941076647f14173bc42");
        }
        // The API object is requested from ApiClient on every call; the model itself keeps no
        // state.
        return ApiClient.getInstance().create(IOnRoadApi.class).getOrderEstimatePrice(orderId);
    }

    @Override // com.meituan.qcs.r.module.onroad.bill.CheckBillContract.CheckBillModel
    public final Observable<Object> changeOrderEstimatePrice(String orderId, boolean confirmed) {
        // confirmed is boxed as a Byte of 1 or 0 only for the redirect argument array; the API
        // call below receives the boolean itself.
        Object[] objArr = {orderId, Byte.valueOf(confirmed ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "af6dbb4bd05456916820b643a8458a3f", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, redirect, false, "af6dbb4bd05456916820b643a8458a3f");
        }
        return ApiClient.getInstance().create(IOnRoadApi.class).changeOrderEstimatePrice(orderId, confirmed);
    }
}
