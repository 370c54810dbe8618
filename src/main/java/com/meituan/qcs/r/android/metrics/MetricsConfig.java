/*
 * Supplies the metrics library with identity, location and traffic settings. Identity values come
 * from GetUUID, the channel reader, string resources and DriverManager, and the location code is a
 * hash of the current city key. Traffic limits are read from PreferenceStore rather than from
 * ConfigManager. subscribeConfig copies the current RemoteConfig into those preferences and stores
 * each later config, so the getters return their defaults until saveConfig has stored values.
 * createStrategy hands out the report strategy that throttles uploads.
 */
package com.meituan.qcs.r.android.metrics;

import android.content.Context;

import com.meituan.metrics.config.BaseMetricsConfig;
import com.meituan.qcs.android.location.interceptor.city.CityLocation;
import com.meituan.qcs.tenant.android.R;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.toolkit.CityUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.ReportStrategy;
import com.meituan.uuid.GetUUID;

import rx.Subscriber;

/**
 * 配置来源：
 * <p>
 * com.meituan.qcs.r.module.config.ConfigManager中的RemoteConfig
 */
public final class MetricsConfig extends BaseMetricsConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context used for the UUID cache, the channel reader and resource strings.
     */
    private Context context;

    /**
     * These three keys are written by saveConfig and read back by the traffic getters.
     */
    private static final String topTrafficCountKey = "top_traffic_count";

    private static final String trafficThresholdKey = "top_traffic_collect_threshold_byte";

    private static final String trafficReportThresholdKey = "key_top_traffic_report_threshold_byte";

    public MetricsConfig(Context context) {
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, "29948b63f5a8b7752fff569a548ca6ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false, "29948b63f5a8b7752fff569a548ca6ee");
            return;
        }
        this.context = context;
    }

    @Override
    public String getUuid() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a4cf5107cbe3b5ba06f56fbf192e88b", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a4cf5107cbe3b5ba06f56fbf192e88b") : GetUUID.getInstance().loadUUIDFromLocalCacheInstant(context);
    }

    @Override
    public String getChannel() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc97550118a93b05321d3f0fa673599c", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc97550118a93b05321d3f0fa673599c") : com.meituan.android.common.channel.ChannelReader.getChannel(context);
    }

    @Override
    public String getPerfToken() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96a1a76f44b8f241a81bf823d2ef0dc7", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96a1a76f44b8f241a81bf823d2ef0dc7") : context.getResources().getString(R.string.perf_token);
    }

    @Override
    public String getPerfKey() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e36d7855008278acc9d3c3b0dd3270c", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e36d7855008278acc9d3c3b0dd3270c") : context.getResources().getString(R.string.perf_key);
    }

    @Override
    public String getUserToken() {
        // Precondition: DriverManager must hold a driver, because getDriver() is dereferenced
        // directly.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecc116fdf037f81dd69ee9a486571691", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecc116fdf037f81dd69ee9a486571691") : DriverManager.getInstance().getDriver().getToken();
    }

    @Override
    public String getMtHash() {
        // mthash is read through the same channel reader that getChannel uses.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9168d60a071e5601c2b3a67f441c85b", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9168d60a071e5601c2b3a67f441c85b") : com.meituan.android.common.channel.ChannelReader.getValue(context, "mthash");
    }

    /**
     * Returns 0 while LocationManager2 has no city location. Otherwise the city key is hashed by
     * CityUtils.toCityHash.
     */
    @Override
    public long getLocationCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7523784d0b841e4195577765cd5504ff", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7523784d0b841e4195577765cd5504ff")).longValue();
        }
        CityLocation cityLocation = LocationManager2.getInstance().getCityLocation();
        if (cityLocation != null) {
            return CityUtils.toCityHash(cityLocation.getCityKey());
        }
        return 0;
    }

    /**
     * Each call builds a new MetricsStrategy. Its counters live in SharedPreferences, so separate
     * instances share the same quota for a given process.
     */
    @Override
    public ReportStrategy createStrategy() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8474c43b7c5cd5e7f94da3585534335", 4611686018427387904L) ? (ReportStrategy) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8474c43b7c5cd5e7f94da3585534335") : new MetricsStrategy();
    }

    /**
     * Falls back to 15 when no config has been saved.
     */
    @Override
    public int getTopTrafficCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b107a79c9f50179ec22ef04f46133091", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b107a79c9f50179ec22ef04f46133091")).intValue() : PreferenceStore.getDefault().getInt(topTrafficCountKey, 15);
    }

    /**
     * Returns -1 until saveConfig has stored collectTrafficThreshold.
     */
    @Override
    public long getTrafficThresholdByte() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87f0f260b98adaaaacf71a4d0801d8e2", 4611686018427387904L) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87f0f260b98adaaaacf71a4d0801d8e2")).longValue() : PreferenceStore.getDefault().getLong(trafficThresholdKey, -1L);
    }

    /**
     * Returns -1 until saveConfig has stored reportTrafficThreshold.
     */
    @Override
    public long getTrafficReportThresholdByte() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be1cde021b69f00b2fb5d0c4274f75a0", 4611686018427387904L) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be1cde021b69f00b2fb5d0c4274f75a0")).longValue() : PreferenceStore.getDefault().getLong(trafficReportThresholdKey, -1L);
    }

    /**
     * Must be called for the traffic getters to reflect remote values. It seeds the preferences
     * from the config available now, then saves each later non-null config. onError and
     * onCompleted do nothing, and after an error the stream delivers no further configs, so the
     * last saved values remain.
     */
    public void subscribeConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58ce2dae33457e1248d278ee8c280528", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58ce2dae33457e1248d278ee8c280528");
        } else {
            // Precondition: getConfig must return non-null here, since saveConfig reads its fields
            // directly. Only values from the stream are null-checked.
            saveConfig(ConfigManager.getInstance().getConfig());
            // The returned Subscription is not kept, so nothing in this class unsubscribes.
            ConfigManager.getInstance().observeConfig().subscribe(new Subscriber<RemoteConfig>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onNext(RemoteConfig config) {
                    if (PatchProxy.isSupport(new Object[] {config}, this, changeQuickRedirect, false, "ccbaf0deb7efd4a4e1071cfa34d827e3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[] {config}, this, changeQuickRedirect, false, "ccbaf0deb7efd4a4e1071cfa34d827e3");
                    } else if (config != null) {
                        saveConfig(config);
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }

    /**
     * Copies the config's three traffic fields to the keys the getters read. config must be
     * non-null.
     */
    void saveConfig(RemoteConfig config) {
        if (PatchProxy.isSupport(new Object[] {config}, this, changeQuickRedirect, false, "aefc8fc3fccb2463122363fdf42c7ac6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {config}, this, changeQuickRedirect, false, "aefc8fc3fccb2463122363fdf42c7ac6");
            return;
        }
        PreferenceStore.getDefault().putInt(topTrafficCountKey, config.topTrafficCount);
        PreferenceStore.getDefault().putLong(trafficThresholdKey, config.collectTrafficThreshold);
        PreferenceStore.getDefault().putLong(trafficReportThresholdKey, config.reportTrafficThreshold);
    }
}
