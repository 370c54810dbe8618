package com.meituan.qcs.r.moudle.virtualtelprotect.api;

import com.meituan.qcs.r.moudle.virtualtelprotect.model.VirtualTelNoResult;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * Gets the order's virtual number for calls made from the driver's (new) number.
 */
public interface IVirtualTelService {
    @FormUrlEncoded
    @POST("v1/order/virtualTel")
    Observable<VirtualTelNoResult> getVirtualTelNo(@Field("orderId") String orderId, @Field("driverTel") String driverTel);
}
