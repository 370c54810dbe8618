package com.meituan.qcs.driver.service.transport;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * Uploads a batch of driver locations over HTTP: the batch as JSON text, and 1 when the driver is
 * off work (0 when working).
 */
public interface IUploadHttpApi {
    @FormUrlEncoded
    @POST("location/uploadLocation")
    Call<Object> uploadLocation(@Field("locations") String locations, @Field("offline") int offline);
}
