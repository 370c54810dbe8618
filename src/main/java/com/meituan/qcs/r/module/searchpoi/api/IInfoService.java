/*
 * Retrofit-style declarations of the GET requests for city information; each call returns an
 * Observable of the parsed response.
 */
package com.meituan.qcs.r.module.searchpoi.api;

import com.meituan.qcs.r.module.searchpoi.model.CheckCityResult;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * City information requests of the POI search screens.
 */
public interface IInfoService {
    @GET("info/checkCityOnline")
    Observable<CheckCityResult> checkCityOnline(@Query("cityId") int cityId);

    /**
     * The keyword is sent as a query parameter; the answer is parsed into a list of CityInfo.
     */
    @GET("info/searchCity")
    Observable<java.util.List<com.meituan.qcs.r.module.searchpoi.model.CityInfo>> searchCity(@Query("keyword") String keyword);
}
