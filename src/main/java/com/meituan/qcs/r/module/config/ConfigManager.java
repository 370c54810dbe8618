package com.meituan.qcs.r.module.config;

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
}
