/*
 * Retrofit declarations for two POSTs, each sending its model object as the request body and
 * declaring the response only as Object.
 */
package com.meituan.qcs.driver.service.transport;

import com.meituan.qcs.xchannel.model.AppStatusInfo;
import com.meituan.qcs.xchannel.model.LBSLocations;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * Uploads the app's status (the long-link message) over HTTP.
 */
public interface IUploadWsApi {
    @POST("v1/ws/appStatus")
    Call<Object> uploadAppStatus(@Body AppStatusInfo.AppStatus appStatus);

    /**
     * Takes the whole batch of driver locations as one body.
     */
    @POST("v1/ws/location")
    Call<Object> uploadLocation(@Body LBSLocations.DriverLocations driverLocations);
}
