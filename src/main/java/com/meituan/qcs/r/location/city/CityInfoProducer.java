/*
 * Resolves city information for a location fix by asking the backend whether the city at the fix's
 * coordinates is open. Before asking, it checks that the device has a network and that the app is
 * in the foreground. A non-null response is wrapped in a CityInfo, stored in LocationManager2, and
 * then passed to the caller's ProducerCallback together with the original location. A failed
 * request is reported to Sniffer and never reaches the callback.
 */
package com.meituan.qcs.r.location.city;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityProducer;
import com.meituan.qcs.android.location.interceptor.city.ProducerCallback;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.network.api.HttpApi;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class CityInfoProducer implements CityProducer<CityInfo> {
    /**
     * Read by PatchProxy: when a patch is installed for a method, the isSupport check at the top
     * of that method sends the call to the patch and the original body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "CityInfoProducer";

    @NonNull
    private HttpApi networkService;

    public CityInfoProducer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8436bbc3f396c22f6354655cb9df6769", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8436bbc3f396c22f6354655cb9df6769");
            return;
        }
        // The HttpApi is fetched once here and reused for every produce call, which relies on it
        // being set, as the NonNull field says.
        this.networkService = com.meituan.qcs.r.module.network.ApiClient.getHttpApi();
    }

    @Override
    public final void produce(@NonNull final QcsLocation location, @NonNull final ProducerCallback<CityInfo> producerCallback) {
        if (PatchProxy.isSupport(new Object[]{location, producerCallback}, this, patchRedirect, false, "3f69f019ccfb471eca7ac8319c6af874", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location, producerCallback}, this, patchRedirect, false, "3f69f019ccfb471eca7ac8319c6af874");
            return;
        }
        // A null application context is reported but does not stop the request: the network check
        // below is skipped and execution continues to the background check.
        Context context = com.meituan.qcs.r.module.toolkit.AppContext.context;
        if (context == null) {
            QcsLogger.error(TAG, "checkCityInfo,context是空,没法判断网络了");
            Sniffer.getInstance().reportError("qcs_r", "location_module_network", "context_is_null");
        }
        // Without a connection the request is dropped rather than queued, and the current network
        // type is sent as the error detail. The callback is not invoked, so the caller gets no
        // CityInfo for this fix.
        if (context != null && !com.meituan.qcs.r.module.toolkit.NetworkUtils.isNetworkAvailable(context)) {
            QcsLogger.error(TAG, "checkCityInfo,没有网络");
            String networkType = com.meituan.qcs.r.android.metrics.trafificstrategy.NetworkUtil.getNetworkType(context);
            Sniffer.getInstance().reportError("qcs_r", "location_module_network", networkType);
            return;
        }
        // No request is made while the app is in the background; this is also only reported.
        if (ActivityTracker.getInstance().inBackground) {
            QcsLogger.error(TAG, "checkCityInfo,app在后台");
            Sniffer.getInstance().reportError("qcs_r", "location_module_network", "app_background");
            return;
        }
        // subscribeOn runs the HTTP call on the io scheduler, while observeOn delivers onNext and
        // onError on the Android main thread. LocationManager2 and the callback are therefore
        // updated there.
        rx.Observable<CityCheckResponse> checkCityOpen = this.networkService.
                create(ICityService.class).
                checkCityOpen(location.getLatitude(), location.getLongitude()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribeOn(rx.schedulers.Schedulers.io());
        checkCityOpen.subscribe(new rx.Subscriber<Object>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onCompleted() {
            }

            // An error ends the request with a Sniffer report carrying the exception message;
            // producerCallback is not called.
            @Override
            public final void onError(Throwable th) {
                if (PatchProxy.isSupport(new Object[]{th}, this, patchRedirect, false, "f99a01bff590751cbb23411f45f06131", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{th}, this, patchRedirect, false, "f99a01bff590751cbb23411f45f06131");
                    return;
                }
                th.printStackTrace();
                Sniffer.getInstance().reportError("qcs_r", "location_module", "check_city_open_fail", th.getMessage());
            }

            @Override
            public final void onNext(Object obj) {
                // A null response is ignored. Otherwise LocationManager2 receives the CityInfo
                // before the callback does, so code reacting to onProduced already sees it as the
                // current city.
                CityCheckResponse cityCheckResponse = (CityCheckResponse) obj;
                if (PatchProxy.isSupport(new Object[]{cityCheckResponse}, this, patchRedirect, false, "0934a7372f894cada05d43b18c807b1b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{cityCheckResponse}, this, patchRedirect, false, "0934a7372f894cada05d43b18c807b1b");
                } else if (cityCheckResponse != null) {
                    CityInfo cityInfo = new CityInfo(cityCheckResponse);
                    LocationManager2.getInstance().setCityInfo(cityInfo);
                    producerCallback.onProduced(cityInfo, location);
                }
            }

            // Typed form of onNext
            public final void onResponse(CityCheckResponse cityCheckResponse) {
                if (PatchProxy.isSupport(new Object[]{cityCheckResponse}, this, patchRedirect, false, "0934a7372f894cada05d43b18c807b1b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{cityCheckResponse}, this, patchRedirect, false, "0934a7372f894cada05d43b18c807b1b");
                } else if (cityCheckResponse != null) {
                    CityInfo cityInfo = new CityInfo(cityCheckResponse);
                    LocationManager2.getInstance().setCityInfo(cityInfo);
                    producerCallback.onProduced(cityInfo, location);
                }
            }
        });
    }
}
