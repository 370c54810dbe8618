/*
 * Declares one form-encoded POST to auth/setPushToken that sends its four arguments as the form
 * fields pushName, pushToken, channel and deviceId, with the reply as an untyped Observable.
 */
package com.meituan.qcs.rider.module.push;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/** Tells the backend the push token of the driver's device. */
public interface IPushService {
    @FormUrlEncoded
    @POST("auth/setPushToken")
    Observable<Object> reportPushToken(@Field("pushName") String pushName, @Field("pushToken") String token,
                                       @Field("channel") int channel, @Field("deviceId") String deviceId);
}
