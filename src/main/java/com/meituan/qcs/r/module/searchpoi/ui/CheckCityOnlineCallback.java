/*
 * Receives the reply to the city-online request that SelectCityActivity sends when a city is
 * picked, and routes it back into that activity. A successful reply with its online flag set moves
 * on to confirmCitySelection with the stored city. A reply with the flag cleared opens the
 * not-online dialog. A failed request shows the exception's formatted message as a toast. The
 * activity and city are fixed at construction, so each request gets its own instance.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.searchpoi.model.CheckCityResult;
import com.meituan.qcs.r.module.searchpoi.model.CityInfo;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckCityOnlineCallback extends ApiCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SelectCityActivity activity;
    /**
     * The city the request was made for, handed unchanged to confirmCitySelection when the reply
     * says it is online.
     */
    public final CityInfo cityInfo;

    public CheckCityOnlineCallback(SelectCityActivity activity, CityInfo cityInfo) {
        this.activity = activity;
        this.cityInfo = cityInfo;
    }

    @Override
    public final void onFailed(@NonNull ApiException exception) {
        Object[] objArr = {exception};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, accessDispatch runs it and the
        // toast below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fddd5ee9165ee08dda57e676c70c5567", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fddd5ee9165ee08dda57e676c70c5567");
        } else {
            QcsToast.show(this.activity, exception.formatErrorMessage());
        }
    }

    /**
     * Same branching as onResponse, for a caller that already holds a typed result: online goes on
     * to the located-city comparison, offline shows the notice dialog.
     */
    public final void onCityOnlineResult(CheckCityResult checkCityResult) {
        Object[] objArr = {checkCityResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "80e9e79c8264cd3fd5d3d42b3e218d92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "80e9e79c8264cd3fd5d3d42b3e218d92");
        } else if (checkCityResult.online) {
            SelectCityActivity.confirmCitySelection(this.activity, this.cityInfo);
        } else {
            SelectCityActivity.showCityNotOnlineDialog(this.activity);
        }
    }

    @Override
    public final void onResponse(Object response) {
        // The cast assumes the service emits CheckCityResult; any other reply type throws
        // ClassCastException here, before the patch check runs.
        CheckCityResult checkCityResult = (CheckCityResult) response;
        Object[] objArr = {checkCityResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "80e9e79c8264cd3fd5d3d42b3e218d92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "80e9e79c8264cd3fd5d3d42b3e218d92");
        } else if (checkCityResult.online) {
            SelectCityActivity.confirmCitySelection(this.activity, this.cityInfo);
        } else {
            SelectCityActivity.showCityNotOnlineDialog(this.activity);
        }
    }
}
