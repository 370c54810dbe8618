/*
 * Retrofit-style service that sends each request to a full URL given per call and returns the
 * response body as a Gson JsonElement through an RxJava Observable. Each of the three request
 * styles (GET with query parameters, POST with a body map, and form-encoded POST) has an overload
 * that adds a timeout string sent in the retrofit-mt-request-timeout header.
 */
package com.meituan.qcs.r.plugins.network;

import com.google.gson.JsonElement;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

import rx.Observable;

public interface IFlutterNetworkSerivce {
    @GET
    Observable<JsonElement> getNetwork(@Url String url, @QueryMap Map<String, Object> paramsMap);

    @GET
    Observable<JsonElement> getNetwork(@Url String url, @QueryMap Map<String, Object> paramsMap, @Header("retrofit-mt-request-timeout") String timeout);


    @POST
    Observable<JsonElement> postBodyNetwork(@Url String url, @Body Map<String, Object> bodyMap);

    @POST
    Observable<JsonElement> postBodyNetwork(@Url String url, @Body Map<String, Object> bodyMap, @Header("retrofit-mt-request-timeout") String timeout);

    /**
     * Here the map entries are sent as form fields, while postBodyNetwork hands the whole map to
     * the converter as the request body.
     */
    @FormUrlEncoded
    @POST
    Observable<JsonElement> postNetwork(@Url String url, @FieldMap Map<String, Object> bodyMap);

    @FormUrlEncoded
    @POST
    Observable<JsonElement> postNetwork(@Url String url, @FieldMap Map<String, Object> bodyMap, @Header("retrofit-mt-request-timeout") String timeout);

}
