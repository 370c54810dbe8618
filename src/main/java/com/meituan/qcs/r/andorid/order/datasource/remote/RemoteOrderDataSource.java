package com.meituan.qcs.r.andorid.order.datasource.remote;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.network.ApiClient;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/** Order data from the gateway. */
public final class RemoteOrderDataSource {

    public interface IOrderApi {
        @GET("order/getOrderInfo")
        Observable<OrderInfo> getOrderInfo(@Query("orderId") String orderId, @Query("lat") double lat,
                                           @Query("lng") double lng, @Query("accuracy") float accuracy,
                                           @Query("locationTime") long locationTime, @Query("provider") String provider);

        @FormUrlEncoded
        @POST("order/activate")
        Observable<Object> activate(@Field("orderId") String orderId);
    }

    private IOrderApi api() {
        return ApiClient.getInstance().create(IOrderApi.class);
    }

    public Observable<OrderInfo> getOrderInfo(@NonNull String orderId, @NonNull ClientInfo client) {
        return api().getOrderInfo(orderId, client.latitude, client.longitude, client.accuracy,
                client.locationTime, client.provider);
    }

    public Observable<Object> activate(@NonNull String orderId) {
        return api().activate(orderId);
    }
}
