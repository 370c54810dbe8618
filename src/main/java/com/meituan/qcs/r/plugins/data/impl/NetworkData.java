/*
 * Tracks network reachability as a one-entry map under the key "type" and publishes it through
 * DataManager under "networkReachabilityChange". The constructor creates the map, computes the
 * current type and notifies, then registers a NetStateManager listener. Both of that listener's
 * callbacks re-run updateNetType. getNetType turns NetStateManager's answers into a string: "NONE"
 * when not connected, "WIFI" or "2G" to "5G" for the matching types, and "UNKNOW" for anything
 * else.
 */
package com.meituan.qcs.r.plugins.data.impl;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.module.net.state.NetStateListener;
import com.meituan.qcs.r.android.module.net.state.NetStateManager;
import com.meituan.qcs.r.android.module.net.state.NetType;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.plugins.data.BaseConfig;
import com.meituan.qcs.r.plugins.data.DataManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class NetworkData extends BaseConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "flutter-QcsrNetWorkEnvData";
    /**
     * Mutated in place by updateNetType, and returned as the same instance by both getters, so
     * holders of it see later values.
     */
    private Map<String, Object> networkData;

    public NetworkData() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a81cb3b964a92975f5e167da0377cc80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a81cb3b964a92975f5e167da0377cc80");
            return;
        }
        // The map must exist before updateNetType writes to it. Reading the type before
        // registering gives listeners an initial value without waiting for a network event.
        this.networkData = new HashMap();
        updateNetType();
        registerNetListener();
    }

    private void registerNetListener() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cf13023acc341025ca40316b32ed1fdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cf13023acc341025ca40316b32ed1fdc");
        } else {
            // The anonymous listener is not stored in a field, so nothing shown here removes it.
            NetStateManager.getInstance().addListener(new NetStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.qcs.r.android.module.net.state.NetStateListener
                public void onNetChanged(NetType netType) {
                    Object[] objArr = {netType};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4344823d1a3a97663685ad4a5232bbc6", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4344823d1a3a97663685ad4a5232bbc6");
                        return;
                    }
                    // The netType argument is only logged; updateNetType queries NetStateManager
                    // again rather than using it.
                    QcsLogger.info(NetworkData.TAG, "onNetWorkAvailable,type:" + netType.name());
                    NetworkData.this.updateNetType();
                }

                @Override // com.meituan.qcs.r.android.module.net.state.NetStateListener
                public void onNetDisconnected() {
                    Object[] objArr = {};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c46a12fbb0455ec37a8bb01b521c681c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c46a12fbb0455ec37a8bb01b521c681c");
                        return;
                    }
                    QcsLogger.info(NetworkData.TAG, "onNetWorkUnAvailable");
                    // Disconnect takes the same path; if isNetConnected then reports false, the
                    // stored type becomes "NONE".
                    NetworkData.this.updateNetType();
                }
            });
        }
    }

    /**
     * Overwrites the single "type" entry and notifies on every call, even when the value is
     * unchanged.
     */
    void updateNetType() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4b032d7700bf8bbc4c67f748a4d17a7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4b032d7700bf8bbc4c67f748a4d17a7b");
            return;
        }
        this.networkData.put("type", getNetType());
        DataManager.getInstance().notifyChanged(this);
    }

    private String getNetType() {
        Object[] objArr = {};
        // Fallback string, kept with this exact spelling, returned for any type outside the five
        // handled cases.
        String unknownType = "UNKNOW";
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "82c842cf1626af520e322af23ab1099f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "82c842cf1626af520e322af23ab1099f");
        }
        // The connectivity check comes first, so a disconnected device yields "NONE" whatever
        // getCurrentNetType would say. Example: connected on Wi-Fi gives "WIFI", connected on 4G
        // gives "4G", and a connected type outside the listed cases gives "UNKNOW".
        if (!NetStateManager.isNetConnected(ContextHolder.context)) {
            return "NONE";
        }
        // Maps each handled NetType constant to a short label; the string labels, not the enum
        // values, are what listeners receive.
        switch (NetStateManager.getInstance().getCurrentNetType(ContextHolder.context)) {
            case WIFI:
                return "WIFI";
            case MOBILE_2G:
                return "2G";
            case MOBILE_3G:
                return "3G";
            case MOBILE_4G:
                return "4G";
            case MOBILE_5G:
                return "5G";
            default:
                return unknownType;
        }
    }

    @Override // com.meituan.qcs.r.plugins.data.BaseConfig
    public String getEventName() {
        // Event name under which DataManager publishes this object's changes.
        return "networkReachabilityChange";
    }

    public Map<String, Object> getNetData() {
        // Returns the live map, not a copy.
        return this.networkData;
    }

    @Override // com.meituan.qcs.r.plugins.data.BaseConfig
    public Object getData() {
        return this.networkData;
    }
}
