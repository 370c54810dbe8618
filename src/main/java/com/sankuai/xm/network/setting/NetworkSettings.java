package com.sankuai.xm.network.setting;

import java.util.EnumMap;
import java.util.Map;

/**
 * Which IM server environment the SDK talks to and the host of each. Every host is a setting;
 * unset hosts point at this machine (127.0.0.1).
 */
public final class NetworkSettings {
    public static final EnvType DEFAULT_ENV = EnvType.ENV_RELEASE;
    private static final NetworkSettings INSTANCE = new NetworkSettings();

    private final Map<EnvType, String> hosts = new EnumMap<>(EnvType.class);
    private volatile EnvType env = DEFAULT_ENV;

    public static NetworkSettings getInstance() {
        return INSTANCE;
    }

    public EnvType getCurrentEnv() {
        return env;
    }

    public EnvType getEnvType() {
        return env;
    }

    public void setEnv(EnvType env) {
        this.env = env == null ? DEFAULT_ENV : env;
    }

    public synchronized void setHost(EnvType env, String host) {
        hosts.put(env, host);
    }

    /** Back to the default environment; the configured hosts stay. */
    public void reset() {
        env = DEFAULT_ENV;
    }

    public ServerConfig getServerConfig() {
        String host;
        synchronized (this) {
            host = hosts.get(env);
        }
        return new ServerConfig(host == null ? "127.0.0.1" : host);
    }

    /** The server of the current environment. */
    public static final class ServerConfig {
        private final String host;

        ServerConfig(String host) {
            this.host = host;
        }

        public String getBaseUrl(boolean https) {
            return (https ? "https://" : "http://") + host;
        }
    }
}
