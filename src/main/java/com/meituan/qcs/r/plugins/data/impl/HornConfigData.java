/*
 * Mirrors the remote configuration from ConfigManager as a map for DataManager listeners, under
 * the event name "hornConfigUpdate". The constructor converts the current config once and
 * notifies. It then subscribes to config updates delivered on the Android main thread. Each update
 * replaces hornData with a fresh conversion and notifies again, so getHornData and getData return
 * whichever map was assigned last.
 */
package com.meituan.qcs.r.plugins.data.impl;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.plugins.data.BaseConfig;
import com.meituan.qcs.r.plugins.data.DataManager;
import com.meituan.qcs.r.plugins.jsonconvert.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public final class HornConfigData extends BaseConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Flutter-QcsrHornFlutterData";
    /**
     * Reassigned as a whole on each update rather than edited in place, so a reference taken
     * earlier keeps pointing at the previous map.
     */
    Map<String, Object> hornData;

    public HornConfigData() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "80f0b64590476dd2f432af660d7b3417", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "80f0b64590476dd2f432af660d7b3417");
            return;
        }
        // Replaced two lines below by the converted snapshot.
        this.hornData = new HashMap();
        QcsLogger.info(TAG, "QcsrHornFlutterData start listen");
        this.hornData = JsonUtils.toMap(ConfigManager.getInstance().getConfig());
        // This first notification carries the snapshot taken before subscribing, so listeners get
        // a value even if no remote update ever arrives.
        DataManager.getInstance().notifyChanged(this);
        // The subscription object is not kept in a field. observeOn makes onNext, and with it the
        // field write and the notification, run on the main thread.
        ConfigManager.getInstance().observeConfig().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RemoteConfig>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNext(RemoteConfig remoteConfig) {
                Object[] objArr = {remoteConfig};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "39c93d49ea9d95a46f45318861ae6083", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "39c93d49ea9d95a46f45318861ae6083");
                    return;
                }
                HornConfigData hornConfigData = HornConfigData.this;
                // Each emitted RemoteConfig fully replaces the previous map; keys missing from the
                // new config are gone afterwards.
                hornConfigData.hornData = JsonUtils.toMap(remoteConfig);
                DataManager.getInstance().notifyChanged(HornConfigData.this);
            }

            // Completion and errors leave hornData at its last value and send no notification.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
            }
        });
    }

    @Override // com.meituan.qcs.r.plugins.data.BaseConfig
    public String getEventName() {
        return "hornConfigUpdate";
    }

    public Map<String, Object> getHornData() {
        return this.hornData;
    }

    @Override // com.meituan.qcs.r.plugins.data.BaseConfig
    public Object getData() {
        return this.hornData;
    }
}
