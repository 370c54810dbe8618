/*
 * Used as a flatMap step from a location to the abnormal-recording upload of one fixed order. It
 * sends the latitude and longitude together with the presenter's current voice id.
 */
package com.meituan.qcs.r.module.xvoice;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.xvoice.api.IXVoiceService;

import rx.Observable;
import rx.functions.Func1;

/** Turns the driver's location into the abnormal-recording report of one order. */
final class LocationFunc implements Func1<QcsLocation, Observable<Object>> {
    private final VoicePresenter presenter;
    private final String orderId;

    LocationFunc(VoicePresenter presenter, String orderId) {
        this.presenter = presenter;
        this.orderId = orderId;
    }

    @Override
    public Observable<Object> call(QcsLocation location) {
        // A null location is reported as latitude 0 and longitude 0.
        double lat = location == null ? 0 : location.getLatitude();
        double lng = location == null ? 0 : location.getLongitude();
        // voiceId is read from the presenter when the function is called, not when it is built, so
        // it reflects the latest recording.
        return ApiClient.getInstance().create(IXVoiceService.class)
                .uploadAbnormal(orderId, presenter.voiceId, lat, lng);
    }
}
