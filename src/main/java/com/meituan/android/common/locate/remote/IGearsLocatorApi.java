package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

/** The positioning service: one fix for the radio environment in the body. */
public interface IGearsLocatorApi {
    /** The body gzip-compressed and encrypted (LocationUtils.encryptRequestStrV3). */
    @POST("locate/v3/sdk/loc")
    Call<ResponseBody> sendWithGzipped(@Body RequestBody body);

    @POST("locate/v3/sdk/loc")
    Call<ResponseBody> sendWithPlain(@Body RequestBody body);
}
