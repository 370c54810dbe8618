/*
 * Declares the backend POI calls as reactive endpoints: places recommended near a coordinate, a
 * keyword search within a city, and a form-encoded post of a position with the chosen poiId.
 */
package com.meituan.qcs.r.module.searchpoi.api;

import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.Observable;

/**
 * POI requests of the search screen.
 */
public interface ISearchPoiService {
    /**
     * Each emission is the whole list for the point; SearchPoiModel sends 0,0 when no location is
     * known.
     */
    @GET("poi/recommend")
    Observable<List<PoiLocation>> recommendPois(@Query("lat") double lat, @Query("lng") double lng);

    @GET("poi/search")
    Observable<List<PoiLocation>> searchPois(@Query("city") String city, @Query("keyword") String keyword, @Query("mapProvider") int mapProvider);

    @FormUrlEncoded
    @POST("poi/submitLocation")
    Observable<Object> submitLocation(@Field("lat") double lat, @Field("lng") double lng, @Field("poiId") String poiId);
}
