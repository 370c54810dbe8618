package com.meituan.qcs.r.module.orderui.fee;

import com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo;
import com.meituan.qcs.r.module.network.ApiClient;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * The fee panel's server calls.
 */
public class FeeModel {

    interface IFeeApi {
        /** The driver confirms the rider paid this order offline (in cash). */
        @FormUrlEncoded
        @POST("order/confirmOfflinePaid")
        Observable<FraudPaymentInfo> confirmOfflinePaid(@Field("orderId") String orderId);
    }

    public Observable<FraudPaymentInfo> confirmOfflinePaid(String orderId) {
        return ApiClient.getInstance().create(IFeeApi.class).confirmOfflinePaid(orderId);
    }
}
