/*
 * Presenter for the POI selection page that moves data from the model to the view over RxJava.
 * loadPois fills the list, searchPois shows keyword results for the view's current city, and
 * selectPoi submits the chosen POI together with the device's location. Every request runs its
 * model call on the io scheduler and delivers the ApiCallback results on the Android main thread,
 * where each outcome maps to one view method. All request subscriptions go into one
 * CompositeSubscription shared by the methods, and onDetachView clears it; searchPois also keeps
 * its latest subscription so that a new search cancels the previous one. Each method first asks
 * PatchProxy whether a patch is installed and, if so, runs that instead of its own body.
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

/**
 * 选址页面P层
 */
public final class SearchPoiPresenter2 implements SearchPoiContract.Presenter {
    /**
     * Static patch slot read at the entry of every method of the presenter; each anonymous
     * callback has its own slot.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * P持有的View引用
     */
    @NonNull
    SearchPoiContract.View view;

    /**
     * Source of the load, search and submit Observables; it is never replaced after construction.
     */
    @NonNull
    private SearchPoiContract.Model model;

    /**
     * 管理Subscription
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * When a patch handles construction, this body returns early and none of subscriptions, view
     * or model is assigned here.
     */
    public SearchPoiPresenter2(@NonNull final SearchPoiContract.View view, @NonNull final SearchPoiContract.Model model) {
        Object[] objArr = {view, model};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "29a8b29581a7f423871636ae17311713", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "29a8b29581a7f423871636ae17311713");
            return;
        }
        subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view = view;
        this.model = model;
    }

    /**
     * The argument is ignored, and results go to the view passed to the constructor. Attaching
     * starts a POI load, so each attach issues one more request.
     */
    @Override
    public void onAttachView(final SearchPoiContract.View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5a9b74884274eb2fbe9743939383eab3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5a9b74884274eb2fbe9743939383eab3");
        } else {
            this.loadPois();
        }
    }

    /**
     * The argument is ignored here too. Every load, search and selection registered in
     * subscriptions is cleared.
     */
    @Override
    public void onDetachView(final SearchPoiContract.View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "29d18a4544e4b9572427e5e17e072568", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "29d18a4544e4b9572427e5e17e072568");
        } else if (subscriptions != null) {
            // clear() unsubscribes every registered request but, unlike unsubscribe(), leaves the
            // composite usable, so loads started after a re-attach can still be added.
            subscriptions.clear();
        }
    }

    /**
     * Each call starts a fresh request and adds it beside any earlier ones. A load still in flight
     * is not cancelled, so two quick calls can both reach showPois.
     */
    @Override
    public void loadPois() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "04145c74f3cea1b0abfcaefe6fb6de0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "04145c74f3cea1b0abfcaefe6fb6de0e");
            return;
        }
        // subscribeOn puts the model's work on the io pool, and observeOn moves the callbacks to
        // the main thread, where the view is updated.
        rx.Subscription subscription = model.loadPois().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiCallback<List<PoiLocation>>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onResponse(List<PoiLocation> list) {
                Object[] objArr = {list};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "996bc4492f6fe95198d9d064dfe36423", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "996bc4492f6fe95198d9d064dfe36423");
                    return;
                }
                view.showPois(list);
            }

            @Override
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] objArr = {apiException};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a24eb3090671d3941ebd724ca6517bab", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a24eb3090671d3941ebd724ca6517bab");
                    return;
                }
                view.showLoadError(apiException);
            }
        });
        // Registered so that onDetachView stops a load that is still running when the page goes
        // away.
        subscriptions.add(subscription);
    }

    /**
     * 保存上一次搜索的订阅，以便取消上一次发出的请求
     */
    private rx.Subscription subscription;

    /**
     * Searches in view.getCurrentCity(), not in the selected city. keyword and sourceType are
     * passed to the model unchanged.
     */
    @Override
    public void searchPois(final String keyword, final int sourceType) {
        Object[] objArr = {keyword, Integer.valueOf(sourceType)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "56e140424b07e413b6b95d579eb40678", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "56e140424b07e413b6b95d579eb40678");
            return;
        }
        final String currentCity = view.getCurrentCity();
        if (TextUtils.isEmpty(currentCity) || TextUtils.equals(currentCity, view.getSelectedCity())) {
            return;
        }
        // CompositeSubscription.remove also unsubscribes the previous search, so its late results
        // can no longer reach showSearchResults after a newer keyword. Example: typing "a" and
        // then "ab" leaves only the "ab" request alive.
        if (subscription != null) {
            subscriptions.remove(subscription);
        }
        // Kept in the field so the next call can cancel it. Results go to showSearchResults and
        // failures go to showSearchError, both on the main thread.
        subscription = model.searchPois(currentCity, keyword, sourceType).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiCallback<List<PoiLocation>>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onResponse(List<PoiLocation> list) {
                Object[] objArr = {list};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fe09186d7e7dc5a9613de0bd35881035", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fe09186d7e7dc5a9613de0bd35881035");
                    return;
                }
                view.showSearchResults(list);
            }

            @Override
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] objArr = {apiException};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8bfa7802c3ad647c4be7e88d6bc812a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8bfa7802c3ad647c4be7e88d6bc812a");
                    return;
                }
                view.showSearchError(apiException);
            }
        });
        // Also registered in subscriptions, so a search still running on detach is covered.
        // Replaced searches are removed from it before the next one is added.
        subscriptions.add(subscription);
    }

    /**
     * The submitted coordinate is the device's current position from LocationManager2, not a point
     * taken from poiLocation; only the POI's poiId comes from the argument.
     */
    @Override
    public void selectPoi(final PoiLocation poiLocation) {
        Object[] objArr = {poiLocation};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dc3c83cb9da87b5f8bb1341112e5332b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dc3c83cb9da87b5f8bb1341112e5332b");
            return;
        }
        // Latitude and longitude are copied from the location fix into a new Coordinate at the
        // moment of selection.
        final Coordinate coordinate = new Coordinate();
        final QcsLocation location = LocationManager2.getInstance().getLocation();
        coordinate.latitude = location.getLatitude();
        coordinate.longitude = location.getLongitude();
        // This local variable shadows the search field, so a selection never cancels a search and
        // is never cancelled by one.
        final rx.Subscription subscription = model.submitLocation(new com.meituan.qcs.r.module.searchpoi.model.SubmitLocationRequest(coordinate, poiLocation.poiId)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiCallback<Object>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onResponse(Object obj) {
                Object[] objArr = {obj};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "32dbcfd37ce25b906ebfb9cd104fc521", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "32dbcfd37ce25b906ebfb9cd104fc521");
                    return;
                }
                // The response body is not read. On success the view is shown the POI captured
                // from the selectPoi argument.
                view.showCurrentLocation(poiLocation);
            }

            @Override
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] objArr = {apiException};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4041124fb3cb4c19127c38b90235cf00", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4041124fb3cb4c19127c38b90235cf00");
                    return;
                }
                view.showSelectError(apiException);
            }
        });
        // Each selection adds its own entry, so repeated taps run side by side until they finish
        // or the view detaches.
        subscriptions.add(subscription);
    }
}
