/*
 * Presenter for the POI search screen. It loads an initial POI list when a view attaches, runs
 * keyword searches for the view's current city, and passes a chosen POI back to the view. Model
 * calls are subscribed on the io scheduler and observed on the Android main thread, so results
 * reach the View on the main thread. Load and search subscriptions share one CompositeSubscription
 * that detaching clears, and searchSubscription also tracks the newest search so that the next one
 * can cancel it. Each method first gives a Robust patch the chance to run instead of its body.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.searchpoi.model.Coordinate;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class SearchPoiPresenter implements SearchPoiContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The newest search request. In RxJava 1, removing it from the composite also unsubscribes it,
     * which is how a new search cancels the previous one.
     */
    private rx.Subscription searchSubscription;
    /**
     * Holds every load and search subscription. clear() unsubscribes them but keeps the composite
     * usable, so a later attach can add new ones.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    @NonNull
    SearchPoiContract.View view;
    @NonNull
    private SearchPoiContract.Model model;

    public SearchPoiPresenter(@NonNull SearchPoiContract.View view, @NonNull SearchPoiContract.Model model) {
        Object[] objArr = {view, model};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a80b7ce51105606406152d24b6afee1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a80b7ce51105606406152d24b6afee1");
            return;
        }
        // When the constructor's patch runs, this body is skipped and all three fields keep their
        // null defaults. The detach methods check subscriptions for null before clearing.
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view = view;
        this.model = model;
    }

    @Override
    public void onAttachView(SearchPoiContract.View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cbf1184cbcb8e4bb75303640b04a82ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cbf1184cbcb8e4bb75303640b04a82ce");
        } else {
            // Each attach starts a fresh initial load, so re-attaching after a detach issues a new
            // request rather than reusing an old one.
            loadPois();
        }
    }

    @Override
    public void onDetachView(SearchPoiContract.View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "86b283cdba73690f9723416f1ff237af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "86b283cdba73690f9723416f1ff237af");
            return;
        }
        rx.subscriptions.CompositeSubscription subscriptions = this.subscriptions;
        if (subscriptions != null) {
            // clear unsubscribes pending loads and searches, so no callback reaches the view after
            // detach. searchSubscription still refers to the old search, and a later remove of it
            // does nothing further.
            subscriptions.clear();
        }
    }

    /**
     * Same body and patch key as onAttachView, so calling either one starts the initial load.
     */
    public void attachView(SearchPoiContract.View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cbf1184cbcb8e4bb75303640b04a82ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cbf1184cbcb8e4bb75303640b04a82ce");
        } else {
            loadPois();
        }
    }

    /**
     * Same body and patch key as onDetachView. It clears the subscriptions without ending the
     * composite.
     */
    public void detachView(SearchPoiContract.View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "86b283cdba73690f9723416f1ff237af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "86b283cdba73690f9723416f1ff237af");
            return;
        }
        rx.subscriptions.CompositeSubscription subscriptions = this.subscriptions;
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override // com.meituan.qcs.r.module.searchpoi.ui.SearchPoiContract.Presenter
    public void loadPois() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3c426a2a9cff42e26c6d8a2c6b3e468", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3c426a2a9cff42e26c6d8a2c6b3e468");
            return;
        }
        // The request runs on io and its callbacks run on the main thread. Adding the subscription
        // to the composite lets a detach cancel it. Each call adds another entry, and entries
        // leave only through clear.
        subscriptions.add(model.loadPois().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiCallback<List<PoiLocation>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void deliverPois(List<PoiLocation> list) {
                Object[] objArr = {list};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "77bda5463345d3701b97bd7bea7139cb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "77bda5463345d3701b97bd7bea7139cb");
                    return;
                }
                SearchPoiPresenter.this.view.showPois(list);
            }

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public void onFailed(@NonNull ApiException apiException) {
                Object[] objArr = {apiException};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "261631c0186a1ebc780767f02388eaed", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "261631c0186a1ebc780767f02388eaed");
                    return;
                }
                // Load failures go to showLoadError, kept apart from the search path's
                // showSearchError.
                SearchPoiPresenter.this.view.showLoadError(apiException);
            }

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public void onResponse(List<PoiLocation> pois) {
                Object[] objArr = {pois};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "77bda5463345d3701b97bd7bea7139cb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "77bda5463345d3701b97bd7bea7139cb");
                    return;
                }
                // The list goes to showPois as received, and an empty list is forwarded like any
                // other.
                SearchPoiPresenter.this.view.showPois(pois);
            }
        }));
    }

    /**
     * Searches keyword in the current city with sourceType, in Model's city, poi, sourceType
     * order.
     */
    @Override // com.meituan.qcs.r.module.searchpoi.ui.SearchPoiContract.Presenter
    public void searchPois(String keyword, int sourceType) {
        Object[] objArr = {keyword, Integer.valueOf(sourceType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9ffdcdf04cf33255398eded809000e22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9ffdcdf04cf33255398eded809000e22");
            return;
        }
        // The search runs only when the view reports a non-empty current city that differs from
        // the selected city. For example, current "A" with selected "B" searches in "A". Equal
        // cities, or an empty current city, return without any request or view callback.
        String currentCity = this.view.getCurrentCity();
        if (!TextUtils.isEmpty(currentCity) && !TextUtils.equals(currentCity, this.view.getSelectedCity())) {
            rx.Subscription previous = this.searchSubscription;
            if (previous != null) {
                // Removing the previous search unsubscribes it, so a late response for an older
                // keyword cannot reach showSearchResults after a newer one.
                subscriptions.remove(previous);
            }
            // Subscribing starts the request immediately. The returned Subscription is stored so
            // the next call can cancel it.
            this.searchSubscription = model.searchPois(currentCity, keyword, sourceType).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiCallback<List<PoiLocation>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void deliverSearchResults(List<PoiLocation> list) {
                    Object[] objArr = {list};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6d47d21bbe64038281d6e9edf6891f4a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6d47d21bbe64038281d6e9edf6891f4a");
                        return;
                    }
                    SearchPoiPresenter.this.view.showSearchResults(list);
                }

                @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
                public void onFailed(@NonNull ApiException apiException) {
                    Object[] objArr = {apiException};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "74a41f3dfe7b65f021f306c75f2f055c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "74a41f3dfe7b65f021f306c75f2f055c");
                        return;
                    }
                    // Search failures go to showSearchError. Since each call cancels the previous
                    // search, only the latest one can report an error.
                    SearchPoiPresenter.this.view.showSearchError(apiException);
                }

                @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
                public void onResponse(List<PoiLocation> pois) {
                    Object[] objArr = {pois};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6d47d21bbe64038281d6e9edf6891f4a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6d47d21bbe64038281d6e9edf6891f4a");
                        return;
                    }
                    // Search results go to showSearchResults, not showPois, so the view can tell
                    // them apart from the initial list.
                    SearchPoiPresenter.this.view.showSearchResults(pois);
                }
            });
            // Adding the search to the composite as well means a detach also cancels it. After
            // this line the field and the composite hold the same subscription.
            subscriptions.add(this.searchSubscription);
        }
    }

    @Override // com.meituan.qcs.r.module.searchpoi.ui.SearchPoiContract.Presenter
    public void selectPoi(PoiLocation poiLocation) {
        Object[] objArr = {poiLocation};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fca891f36c09436f835cf8473127ef1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fca891f36c09436f835cf8473127ef1d");
            return;
        }
        Coordinate coordinate = new Coordinate();
        QcsLocation location = LocationManager2.getInstance().getCurrentLocation();
        coordinate.latitude = location.getLatitude();
        coordinate.longitude = location.getLongitude();
        // The selection is reported straight to the view on the calling thread. No Model call or
        // subscription is involved.
        this.view.onPoiSelected(poiLocation);
    }
}
