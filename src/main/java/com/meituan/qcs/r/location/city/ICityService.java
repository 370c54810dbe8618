package com.meituan.qcs.r.location.city;

import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * Asks the server which city a point lies in and whether service is open there.
 */
public interface ICityService {
    @GET("v1/city/check")
    Observable<CityCheckResponse> checkCityOpen(@Query("lat") double lat, @Query("lng") double lng);
}
