/*
 * Groups the roles of the POI search screen as nested interfaces. Model returns rx Observables for
 * the data calls, View receives results and errors, and Presenter drives the flow between them.
 * SearchPoiPresenter subscribes to Model calls and routes each outcome to the matching View
 * method.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.searchpoi.model.LocationRequest;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public final class SearchPoiContract {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each method returns a cold Observable, so a request starts only when the presenter
     * subscribes, and it can be cancelled by unsubscribing.
     */
    interface Model {
        rx.Observable<Object> submitLocation(LocationRequest request);

        rx.Observable<List<PoiLocation>> loadPois();

        /**
         * Parameters are city, then the search text, then sourceType. Callers must keep the city
         * first.
         */
        rx.Observable<List<PoiLocation>> searchPois(String city, String poi, int sourceType);
    }

    /**
     * Current city and selected city are read separately. The presenter searches only when they
     * differ and the current one is non-empty.
     */
    interface View extends BaseView {
        String getCurrentCity();

        String getSelectedCity();

        void onPoiSelected(PoiLocation poi);

        void showCurrentLocation(PoiLocation poi);

        void showLoadError(ApiException apiException);

        void showLoading();

        void showPois(List<PoiLocation> list);

        void showSearchError(ApiException apiException);

        void showSearchResults(List<PoiLocation> list);

        /**
         * Each operation has its own error callback: showLoadError, showSearchError and
         * showSelectError.
         */
        void showSelectError(ApiException exception);
    }

    /**
     * Bound to View through BasePresenter. loadPois, searchPois and selectPoi are the entry points
     * the screen calls.
     */
    interface Presenter extends BasePresenter<View> {
        void loadPois();

        void searchPois(String keyword, int sourceType);

        void selectPoi(PoiLocation poiLocation);
    }
}
