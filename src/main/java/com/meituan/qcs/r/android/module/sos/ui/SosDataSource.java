package com.meituan.qcs.r.android.module.sos.ui;

import android.text.TextUtils;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.android.module.sos.model.SosCarInfo;
import com.meituan.qcs.r.android.module.sos.model.SosContacts;
import com.meituan.qcs.r.android.module.sos.model.SosLocation;
import com.meituan.qcs.r.module.network.ApiClient;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * The SOS screen's data: the driver's car and emergency contacts from the backend, the location
 * from the last fix, and the record of each emergency call.
 */
public class SosDataSource {

    public interface ISosService {
        @GET("v1/sos/carInfo")
        Observable<CarInfo> getCarInfo();

        @GET("v1/sos/emergencyContacts")
        Observable<SosContacts> getEmergencyContacts();

        @FormUrlEncoded
        @POST("v1/sos/recordCall")
        Observable<Object> recordCall(@Field("orderId") String orderId, @Field("callType") int callType, @Field("phone") String phone);
    }

    /** The car as the backend sends it: the whole plate in one string. */
    public static class CarInfo {
        public String plateNo;
        public String color;
        public String brand;
    }

    private ISosService service() {
        return ApiClient.getInstance().create(ISosService.class);
    }

    public Observable<SosCarInfo> fetchCarInfo() {
        return service().getCarInfo().map(info -> {
            SosCarInfo carInfo = new SosCarInfo();
            if (info != null) {
                if (!TextUtils.isEmpty(info.plateNo)) {
                    carInfo.setPlateNo(info.plateNo);
                }
                carInfo.setColor(info.color);
                carInfo.setBrand(info.brand);
            }
            return carInfo;
        });
    }

    public Observable<SosContacts> fetchContacts() {
        return service().getEmergencyContacts();
    }

    public Observable<Object> recordCall(String orderId, int callType, String phone) {
        return service().recordCall(orderId, callType, phone);
    }

    /** The last location fix with an address, or null when there is none. */
    public SosLocation getLocation() {
        QcsLocation location = LocationManager2.getInstance().getLastLocation();
        if (location == null || TextUtils.isEmpty(location.address)) {
            return null;
        }
        SosLocation sosLocation = new SosLocation();
        sosLocation.address = location.address;
        sosLocation.latitude = location.getLatitude();
        sosLocation.longitude = location.getLongitude();
        return sosLocation;
    }
}
