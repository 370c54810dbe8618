package com.meituan.qcs.r.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.config.communication.ILbsConfig;
import com.meituan.qcs.r.module.config.model.RemoteConfig;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The app's remote config: the current one (defaults until a config arrives) and a stream that
 * gives each subscriber the current config and every later one.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final BehaviorSubject<RemoteConfig> configs = BehaviorSubject.create(new RemoteConfig());

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public RemoteConfig getConfig() {
        return configs.getValue();
    }

    public Observable<RemoteConfig> observeConfig() {
        return configs.asObservable();
    }

    /** The app's Horn config type; its JSON is the remote config. */
    public static final String HORN_TYPE = "qcs_r_config";

    /**
     * Restores the cached traffic config, then follows the app's Horn config: each config that
     * parses becomes the current one and is handed to the LBS config; one that does not keeps the
     * current config.
     */
    public void init(final Context context) {
        final ILbsConfig lbsConfig = ServiceLocator.getService(ILbsConfig.class);
        if (lbsConfig != null) {
            lbsConfig.restoreConfig(context);
        }
        Horn.register(HORN_TYPE, (enable, json) -> {
            if (!enable || TextUtils.isEmpty(json)) {
                return;
            }
            RemoteConfig config;
            try {
                config = new Gson().fromJson(json, RemoteConfig.class);
            } catch (JsonParseException e) {
                QcsLogger.error("ConfigManager", "bad remote config: " + e.getMessage());
                return;
            }
            if (config == null) {
                return;
            }
            configs.onNext(config);
            if (lbsConfig != null) {
                lbsConfig.applyConfig(context, config);
            }
        });
    }
}
