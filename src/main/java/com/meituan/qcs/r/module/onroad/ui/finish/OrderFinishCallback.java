package com.meituan.qcs.r.module.onroad.ui.finish;

import com.meituan.qcs.r.bean.user.DirectOrderState;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.onroad.network.IOnRoadApi;

import rx.Observable;

/**
 * The trip-finished page's data source: asks the server for the driver's direct-order state.
 */
final class OrderFinishCallback implements OrderFinishContract.OrderFinishDataSource {

    @Override
    public Observable<DirectOrderState> getDirectOrderState(double longitude, double latitude) {
        return ApiClient.getInstance().create(IOnRoadApi.class).getDirectOrderState(longitude, latitude);
    }
}
