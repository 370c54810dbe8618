/*
 * Configures and lazily builds one shared location client, and exposes a one-shot location request
 * as an RxJava Observable. setStrategy stores the strategy and the optional Meituan config in
 * static fields, and registers a lifecycle listener that toggles the client's foreground flag.
 * setStrategy has to run before the first getLocationClient call, because createProvider reads
 * both fields only when it builds the client. createProvider wires interceptors, a city chain and
 * a switching provider, picks the main source, starts quality tracking and reports the strategy.
 * locate then serves cached or fresh fixes through that client.
 */
package com.meituan.qcs.location;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.amap.AMapLocationProvider;
import com.meituan.qcs.android.location.client.ClientConfig;
import com.meituan.qcs.android.location.client.LocationCallback;
import com.meituan.qcs.android.location.client.LocationClient;
import com.meituan.qcs.android.location.client.LocationRequest2;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInterceptorChain;
import com.meituan.qcs.android.location.meituan.MeituanLocationConfig;
import com.meituan.qcs.android.location.meituan.MTLocationProvider;
import com.meituan.qcs.android.location.switchh.SwitchLocationProvider;
import com.meituan.qcs.android.location.tencent.TencentLocationProvider;
import com.meituan.qcs.r.location.city.CityInfoProducer;
import com.meituan.qcs.r.location.interceptor.LocationUploadInterceptor;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.module.toolkit.app.AppLifecycleListener;

import rx.Observable;
import rx.Subscriber;

public final class LocationService {
    public static final int STRATEGY_TENCENT = 1;
    public static final int STRATEGY_AMAP = 2;
    public static final int STRATEGY_SWITCH = 4;
    public static final int STRATEGY_MEITUAN = 8;

    /**
     * Read by createProvider and by LocationQualityReporter for its provider field; createProvider
     * may rewrite it from STRATEGY_MEITUAN to STRATEGY_TENCENT.
     */
    public static int strategy;
    @Nullable
    public static MeituanLocationConfig meituanConfig;

    @Nullable
    private static LocationClient locationCache;

    /**
     * Changes affect only clients built afterwards, since an existing cached client keeps the
     * providers chosen at its creation. Each call also registers another AppStateListener.
     */
    public static void setStrategy(int locationStrategy, @Nullable MeituanLocationConfig config) {
        strategy = locationStrategy;
        meituanConfig = config;
        // Starts in foreground mode; AppStateListener flips this flag on later lifecycle
        // transitions.
        ClientConfig.setForeground(true);
        ActivityTracker.getInstance().addListener(new LocationService.AppStateListener());
    }

    @Nullable
    private static LocationClient createProvider(@Nullable Context context) {
        // A null context yields no client, so getLocationClient leaves the cache null and tries
        // again on its next call.
        if (context == null) {
            return null;
        }

        LocationClient client = new LocationClient();
        client.addInterceptor(LocationManager2.getInstance());
        client.addInterceptor(new LocationUploadInterceptor());

        CityInterceptorChain chain = new CityInterceptorChain<>();
        chain.setProducer(new CityInfoProducer());
        chain.attach(client);

        // The switch provider comes from a per-context holder, and every candidate provider is
        // added to it; the main source chosen below decides which one leads.
        SwitchLocationProvider provider = LocationProviderHolder.getInstance(context).switchProvider;

        TencentLocationProvider tencentLocationProvider = new TencentLocationProvider(context);
        provider.addProvider(tencentLocationProvider);
        AMapLocationProvider amapLocationProvider = new AMapLocationProvider(context);
        provider.addProvider(amapLocationProvider);

        MTLocationProvider meituanLocationProvider = null;

        // The Meituan provider is initialised and added only when setStrategy supplied a config.
        if (meituanConfig != null) {
            MTLocationProvider.init(context, meituanConfig);
            meituanLocationProvider = new MTLocationProvider(context);
            provider.addProvider(meituanLocationProvider);
        }

        // Without a Meituan provider the Meituan strategy falls back to Tencent. For example,
        // setStrategy(8, null) leaves strategy at 1 after this step, and that value is the one
        // reported and logged afterwards.
        if (strategy == STRATEGY_MEITUAN && meituanLocationProvider == null) {
            strategy = STRATEGY_TENCENT;
        }

        //保存当前定位策略的trackid
        String trackId = "";

        // Example: strategy 2 makes the AMap provider the main source and reports its track id,
        // while 1, 4 or any unknown value lands in default.
        switch (strategy) {
            case STRATEGY_AMAP:
                provider.setMainSource(amapLocationProvider.getSourceType());
                trackId = amapLocationProvider.getTrackId();
                break;

            case STRATEGY_MEITUAN:
                if (meituanLocationProvider != null) {
                    provider.setMainSource(meituanLocationProvider.getSourceType());
                    trackId = meituanLocationProvider.getTrackId();
                }
                break;

            default:
                // 其余策略均以腾讯定位为主
                provider.setMainSource(tencentLocationProvider.getSourceType());
                trackId = tencentLocationProvider.getTrackId();
                break;
        }

        // Quality tracking and the strategy report run once per created client, after the provider
        // is attached.
        client.setLocationProvider(provider);
        new LocationQualityReporter(context).startTracking(client);

        //上报当前定位策略
        LocationQualityReporter.reportLocationStrategy(strategy, trackId);
        return client;
    }

    public static LocationClient getLocationClient(Context context) {
        // The client is rebuilt once the previous one was destroyed, and the context is used only
        // during that rebuild.
        if (locationCache == null || locationCache.isDestroyed()) {
            locationCache = createProvider(context);
        }

        return locationCache;
    }

    // 请求超时固定为 5000ms，timeout 参数不生效
    public static Observable<QcsLocation> locate(final boolean useCache,
                                                 final boolean highAccuracy,
                                                 final long timeout) {

        // Observable.create defers all work to subscription time, so each subscriber triggers its
        // own cache check and possibly its own request.
        return Observable.create(new Observable.OnSubscribe<QcsLocation>() {
            @Override
            public void call(final Subscriber<? super QcsLocation> subscriber) {
                // With useCache, a last fix that has coordinates is emitted at once and no request
                // is made; otherwise control falls through to a fresh request.
                if (useCache) {
                    // prefetch
                    QcsLocation location = LocationManager2.getInstance().getLastLocation();
                    if (location.hasLatLng()) {
                        subscriber.onNext(location);
                        subscriber.onCompleted();
                        return;
                    }
                }

                // The request itself never uses the cache, because the cache was either just
                // checked above or not wanted.
                LocationRequest2 locationRequest2 = new LocationRequest2.LocationRequestBuilder()
                        .setHighAccuracy(highAccuracy)
                        .setTimeout(5000L)
                        .setUseCache(false).build();

                getLocationClient(AppContext.context).requestLocation(new LocationCallback() {
                    @Override
                    public void onLocationResult(@NonNull QcsLocation qcsLocation) {
                        // Results that arrive after unsubscription are dropped without emitting or
                        // completing.
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }

                        // A result without coordinates is replaced by the last known location, so
                        // each callback gives the subscriber one item followed by completion.
                        if (qcsLocation.hasLatLng()) {
                            subscriber.onNext(qcsLocation);
                        } else {
                            subscriber.onNext(LocationManager2.getInstance().getLastLocation());
                        }
                        subscriber.onCompleted();
                    }
                }, locationRequest2);
            }
        });
    }

    public static int getStrategy() {
        return strategy;
    }

    /*
     * 前后台切换时更新定位客户端的前台状态
     */
    static class AppStateListener implements AppLifecycleListener {
        @Override
        public final void onForeground() {
            ClientConfig.setForeground(true);
        }

        @Override
        public final void onBackground() {
            ClientConfig.setForeground(false);
        }
    }
}
