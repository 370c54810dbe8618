/*
 * Turns the presenter's requests into ISearchPoiService calls, taking the service from ApiClient
 * on each call. Loading POIs reads the current device location first. A submit sends the poiId
 * only when the request is a SubmitLocationRequest.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.searchpoi.api.ISearchPoiService;
import com.meituan.qcs.r.module.searchpoi.model.LocationRequest;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.r.module.searchpoi.model.SubmitLocationRequest;

import java.util.List;

import rx.Observable;

/**
 * Model of the POI search screen: the POI requests against the backend.
 */
final class SearchPoiModel implements SearchPoiContract.Model {

    private ISearchPoiService service() {
        return ApiClient.getInstance().getService(ISearchPoiService.class);
    }

    @Override
    public Observable<Object> submitLocation(LocationRequest request) {
        // A plain LocationRequest sends a null poiId; request.coordinate must be set or the next
        // line throws.
        String poiId = request instanceof SubmitLocationRequest ? ((SubmitLocationRequest) request).poiId : null;
        return service().submitLocation(request.coordinate.latitude, request.coordinate.longitude, poiId);
    }

    /** POIs around the current position. */
    @Override
    public Observable<List<PoiLocation>> loadPois() {
        QcsLocation location = LocationManager2.getInstance().getCurrentLocation();
        // With no known location the request goes out with 0,0 rather than failing.
        double lat = location == null ? 0 : location.getLatitude();
        double lng = location == null ? 0 : location.getLongitude();
        return service().recommendPois(lat, lng);
    }

    @Override
    public Observable<List<PoiLocation>> searchPois(String city, String poi, int sourceType) {
        // The third parameter is passed as the mapProvider query value.
        return service().searchPois(city, poi, sourceType);
    }
}
