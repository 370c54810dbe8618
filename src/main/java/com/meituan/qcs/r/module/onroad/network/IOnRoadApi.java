package com.meituan.qcs.r.module.onroad.network;

import com.meituan.qcs.r.module.bean.order.pay.PaymentInfo;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/** The on-road order API of the gateway: the bill estimate, its change, and the shown next order. */
public interface IOnRoadApi {

    @GET("order/getOrderEstimatePrice")
    Observable<PaymentInfo> getOrderEstimatePrice(@Query("orderId") String orderId);

    /** Offers (confirmed) or withdraws the changed price of the order. */
    @FormUrlEncoded
    @POST("order/changeOrderEstimatePrice")
    Observable<Object> changeOrderEstimatePrice(@Field("orderId") String orderId, @Field("confirmed") boolean confirmed);

    /** Tells the backend the driver was shown the next order while on this one. */
    @FormUrlEncoded
    @POST("order/confirmShowOrder")
    Observable<Object> confirmShowOrder(@Field("orderId") String orderId, @Field("showOrderId") String showOrderId);

    /** The driver's direct-order (destination mode) state at the given place. */
    @GET("driver/getDirectOrderState")
    Observable<com.meituan.qcs.r.bean.user.DirectOrderState> getDirectOrderState(@Query("lng") double longitude, @Query("lat") double latitude);

    /** Turns taking a chained next order during this order on or off. */
    @FormUrlEncoded
    @POST("order/switchContinuousOrder")
    Observable<Object> switchContinuousOrder(@Field("orderId") String orderId, @Field("open") boolean open);
}
