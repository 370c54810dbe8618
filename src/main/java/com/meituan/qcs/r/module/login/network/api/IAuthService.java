/*
 * Declares the auth endpoints as Rx observables: a form-encoded POST to auth/setToken carrying
 * token, device id and app type, and a GET to auth/logout.
 */
package com.meituan.qcs.r.module.login.network.api;

import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface IAuthService {
    @FormUrlEncoded
    @POST("auth/setToken")
    Observable<Response<String>> setTokenCall(@Field("token") String token, @Field("deviceId") String deviceId, @Field("appType") int appType);

    @GET("auth/logout")
    Observable<Object> logout();
}
