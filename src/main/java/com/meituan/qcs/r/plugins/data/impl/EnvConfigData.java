/*
 * Collects app and device environment values into one string-keyed map when constructed, and
 * publishes it through DataManager under the event name "envConfigUpdate". The map holds the app
 * type (derived from the business type), the build type, the version name, the SDK level and the
 * manufacturer. It also holds the swimlane and the web base URL, but only when their services were
 * found. getEnvData and getData both return that same map instance.
 */
package com.meituan.qcs.r.plugins.data.impl;

import android.os.Build;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.dev.api.IDevConfig;
import com.meituan.qcs.r.module.homepage.api.IBaseWebUrl;
import com.meituan.qcs.r.plugins.data.BaseConfig;
import com.meituan.qcs.r.plugins.data.DataManager;
import com.meituan.qcs.r.plugins.data.impl.utils.AppTypeUtils;
import com.meituan.qcs.r.plugins.init.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class EnvConfigData extends BaseConfig {
    /**
     * Static hook read by every PatchProxy guard in this class before the normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "flutter-QcsrEnvData";
    /**
     * One map instance for the object's lifetime: refreshEnvData clears and refills it, and both
     * getters hand out this same object.
     */
    private Map<String, Object> envData;
    /**
     * Both services are looked up once in the constructor; either may be null, and then its key is
     * left out of envData.
     */
    private IBaseWebUrl baseWebUrl;
    private IDevConfig devConfig;

    public EnvConfigData() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports this method as redirected, accessDispatch runs instead
        // and the rest of the constructor is skipped, so no field below is set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3fd5b6d8bce84537d74c12e85a291113", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3fd5b6d8bce84537d74c12e85a291113");
            return;
        }
        // The map and both services must exist before refreshEnvData, which writes into envData
        // and reads the services.
        this.envData = new HashMap();
        this.baseWebUrl = ServiceLocator.getService(IBaseWebUrl.class);
        this.devConfig = ServiceLocator.getService(IDevConfig.class);
        refreshEnvData();
    }

    private void refreshEnvData() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "25ee9514b982b6ae361e35e91f450638", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "25ee9514b982b6ae361e35e91f450638");
            return;
        }
        // Clearing first keeps a key from an earlier fill (swimlane, WebBaseURL) from lingering
        // once its service is absent.
        this.envData.clear();
        this.envData.put("appType", AppTypeUtils.getAppType(AppConfig.getInstance().getBusinessType()));
        this.envData.put("buildConfig", AppConfig.getInstance().getAppBuildType());
        this.envData.put("versionName", AppConfig.getInstance().getVersionName());
        // SDK_INT is stored as an Integer, so the map mixes String and numeric values.
        this.envData.put("osVersion", Build.VERSION.SDK_INT);
        this.envData.put("brand", Build.MANUFACTURER);
        if (this.devConfig != null) {
            this.envData.put("swimlane", this.devConfig.getSwimlane());
        }
        if (this.baseWebUrl != null) {
            this.envData.put("WebBaseURL", this.baseWebUrl.getBaseUrl());
        }
        // Publishes on every refresh, including the first one, which happens during construction.
        DataManager.getInstance().notifyChanged(this);
    }

    @Override // com.meituan.qcs.r.plugins.data.BaseConfig
    public String getEventName() {
        return "envConfigUpdate";
    }

    public Map<String, Object> getEnvData() {
        return this.envData;
    }

    @Override // com.meituan.qcs.r.plugins.data.BaseConfig
    public Object getData() {
        return this.envData;
    }
}
