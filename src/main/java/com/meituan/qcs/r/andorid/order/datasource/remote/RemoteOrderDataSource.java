/*
 * Answers the BillDataSource calls from the server: each method asks ApiClient for the
 * Retrofit-style IOrderApi and maps its arguments onto one request, reading fields out of
 * ClientInfo and the request objects. GET endpoints take query parameters and POST endpoints take
 * form-encoded fields, and the returned Observable comes straight from the API interface with no
 * mapping added. loadCancelNotice is also offered here, outside BillDataSource, and
 * OrderDataSource calls it directly.
 */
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
public final class RemoteOrderDataSource implements com.meituan.qcs.r.andorid.order.datasource.BillDataSource {

    /**
     * Each method describes one endpoint: GET methods carry their arguments as URL query
     * parameters, and FormUrlEncoded POST methods send their Field arguments as a form body.
     */
    public interface IOrderApi {
        /**
         * The only endpoint that receives the whole ClientInfo: position, accuracy, fix time and
         * provider.
         */
        @GET("order/getOrderInfo")
        Observable<OrderInfo> getOrderInfo(@Query("orderId") String orderId, @Query("lat") double lat,
                                           @Query("lng") double lng, @Query("accuracy") float accuracy,
                                           @Query("locationTime") long locationTime, @Query("provider") String provider);

        @FormUrlEncoded
        @POST("order/activate")
        Observable<Object> activate(@Field("orderId") String orderId);

        /**
         * Takes only the order id, because the RealtimeQuery passed to getRealtimeInfo has no
         * fields to send.
         */
        @GET("order/getRealtimeInfo")
        Observable<com.meituan.qcs.r.module.bean.order.realtime.RealtimeInfo> getRealtimeInfo(@Query("orderId") String orderId);

        /** The trip steps, each with where the driver is. */
        @FormUrlEncoded
        @POST("order/arrive")
        Observable<Object> arrive(@Field("orderId") String orderId, @Field("lat") double lat, @Field("lng") double lng);

        /**
         * Like arrive, sends just the order id and the driver's latitude and longitude.
         */
        @FormUrlEncoded
        @POST("order/pickUp")
        Observable<Object> pickUp(@Field("orderId") String orderId, @Field("lat") double lat, @Field("lng") double lng);

        @FormUrlEncoded
        @POST("order/complete")
        Observable<Object> complete(@Field("orderId") String orderId, @Field("lat") double lat, @Field("lng") double lng);

        @GET("order/getCancelInfo")
        Observable<com.meituan.qcs.r.module.bean.order.cancel.OrderCancelInfo> getCancelInfo(@Query("orderId") String orderId);

        @GET("order/getPaymentInfo")
        Observable<com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo> getPaymentInfo(@Query("orderId") String orderId);

        @GET("order/getCancelLiability")
        Observable<com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability> getCancelLiability(@Query("orderId") String orderId);

        @GET("order/getDestination")
        Observable<com.meituan.qcs.r.andorid.order.datasource.bean.DestinationLocation> getDestination(@Query("orderId") String orderId);

        @FormUrlEncoded
        @POST("order/cancel")
        Observable<Object> cancel(@Field("orderId") String orderId);

        @FormUrlEncoded
        @POST("order/confirmFee")
        Observable<Object> confirmFee(@Field("orderId") String orderId);

        @FormUrlEncoded
        @POST("order/rate")
        Observable<Object> rate(@Field("orderId") String orderId, @Field("like") boolean like);

        /** The driver confirms the bill with the extra fees of the trip. */
        @FormUrlEncoded
        @POST("order/confirmPayment")
        Observable<com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo> confirmPayment(@Field("orderId") String orderId,
                @Field("highwayFee") double highwayFee, @Field("bridgeFee") double bridgeFee,
                @Field("parkingFee") double parkingFee, @Field("otherFee") double otherFee);

        @GET("order/cancelNotice")
        Observable<com.meituan.qcs.r.module.bean.order.cancel.CancelOrderResponse> loadCancelNotice(@Query("orderId") String orderId);

        /**
         * The driver's cancel posts to order/driverCancel, unlike cancel, which posts only the
         * order id to order/cancel.
         */
        @FormUrlEncoded
        @POST("order/driverCancel")
        Observable<com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability> cancelOrder(@Field("orderId") String orderId,
                                                                                               @Field("tagId") int tagId, @Field("message") String message);
    }

    /**
     * Called once per request; the API object is not kept in a field.
     */
    private IOrderApi api() {
        return ApiClient.getInstance().create(IOrderApi.class);
    }

    public Observable<OrderInfo> getOrderInfo(@NonNull String orderId, @NonNull ClientInfo client) {
        // A null client throws NullPointerException here, before any request is built; unknown
        // positions go out as the zeros ClientInfo holds.
        return api().getOrderInfo(orderId, client.latitude, client.longitude, client.accuracy,
                client.locationTime, client.provider);
    }

    public Observable<Object> activate(@NonNull String orderId) {
        return api().activate(orderId);
    }

    public Observable<com.meituan.qcs.r.module.bean.order.realtime.RealtimeInfo> getRealtimeInfo(@NonNull String orderId,
            @NonNull com.meituan.qcs.r.andorid.order.datasource.BillDataSource.RealtimeQuery query) {
        // The query object is not read, so the request carries the order id alone.
        return api().getRealtimeInfo(orderId);
    }

    public Observable<Object> arrive(@NonNull String orderId, @NonNull ClientInfo client) {
        // Only the client's latitude and longitude are sent; accuracy, fix time and provider are
        // dropped for the trip steps.
        return api().arrive(orderId, client.latitude, client.longitude);
    }

    public Observable<Object> pickUp(@NonNull String orderId, @NonNull ClientInfo client) {
        return api().pickUp(orderId, client.latitude, client.longitude);
    }

    public Observable<Object> complete(@NonNull String orderId, @NonNull ClientInfo client) {
        return api().complete(orderId, client.latitude, client.longitude);
    }

    public Observable<com.meituan.qcs.r.module.bean.order.cancel.OrderCancelInfo> getCancelInfo(@NonNull String orderId) {
        return api().getCancelInfo(orderId);
    }

    public Observable<com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo> getPaymentInfo(@NonNull String orderId) {
        return api().getPaymentInfo(orderId);
    }

    public Observable<com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability> getCancelLiability(@NonNull String orderId,
            @NonNull com.meituan.qcs.r.andorid.order.datasource.BillDataSource.CancelLiabilityRequest request) {
        // CancelLiabilityRequest has no fields, so only the order id goes out.
        return api().getCancelLiability(orderId);
    }

    public Observable<com.meituan.qcs.r.andorid.order.datasource.bean.DestinationLocation> getDestination(@NonNull String orderId,
            @NonNull com.meituan.qcs.r.andorid.order.datasource.BillDataSource.DestinationRequest request) {
        // DestinationRequest has no fields either; the answer is the order's destination as a
        // DestinationLocation.
        return api().getDestination(orderId);
    }

    public Observable<Object> cancel(@NonNull String orderId) {
        return api().cancel(orderId);
    }

    public Observable<Object> confirmFee(@NonNull String orderId) {
        return api().confirmFee(orderId);
    }

    public Observable<Object> rate(@NonNull String orderId, boolean like) {
        // like goes out as a boolean form field, for example like=true for a thumbs-up.
        return api().rate(orderId, like);
    }

    public Observable<com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo> confirmPayment(@NonNull String orderId,
            @NonNull com.meituan.qcs.r.andorid.order.datasource.BillDataSource.ConfirmPayRequest request) {
        // Each fee becomes its own form field; for example, highwayFee 10, bridgeFee 0, parkingFee
        // 5.5 and otherFee 0 send five fields including the order id, zeros included.
        return api().confirmPayment(orderId, request.highwayFee, request.bridgeFee, request.parkingFee, request.otherFee);
    }

    public Observable<com.meituan.qcs.r.module.bean.order.cancel.CancelOrderResponse> loadCancelNotice(@NonNull String orderId) {
        // Reached from OrderDataSource.loadCancelNotice directly, so a data source set through
        // setDataSource never answers it.
        return api().loadCancelNotice(orderId);
    }

    public Observable<com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability> cancelOrder(@NonNull String orderId,
            @NonNull com.meituan.qcs.r.andorid.order.datasource.BillDataSource.CancelOrderRequest request) {
        // The picked reason's id and text become the tagId and message fields.
        return api().cancelOrder(orderId, request.tagId, request.message);
    }
}
