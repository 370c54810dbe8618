package com.dianping.networklog;

/**
 * Entry of the network log: the app hands in where its settings come from.
 */
public final class NetworkLog {
    private static volatile NetworkLogConfig configProvider;

    private NetworkLog() {
    }

    public static void setConfigProvider(NetworkLogConfig provider) {
        configProvider = provider;
    }

    public static NetworkLogConfig getConfigProvider() {
        return configProvider;
    }
}
