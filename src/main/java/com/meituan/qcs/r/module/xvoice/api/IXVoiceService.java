package com.meituan.qcs.r.module.xvoice.api;

import com.meituan.qcs.r.module.xvoice.model.UploadVoiceBean;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/** The gateway's trip-recording API: the upload address of an order's recording, and abnormal reports. */
public interface IXVoiceService {
    /** The voice id, RTMP stream url, key and nonce to record the order under. */
    @GET("xvoice/getUploadVoiceUrl")
    Observable<UploadVoiceBean> getUploadVoiceUrl(@Query("orderId") String orderId);

    /** Reports that the order's recording could not run, with where the driver was. */
    @FormUrlEncoded
    @POST("xvoice/uploadAbnormal")
    Observable<Object> uploadAbnormal(@Field("orderId") String orderId, @Field("voiceId") String voiceId,
                                      @Field("lat") double lat, @Field("lng") double lng);
}
