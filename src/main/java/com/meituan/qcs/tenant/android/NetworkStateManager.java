package com.meituan.qcs.tenant.android;

import com.meituan.qcs.r.module.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Which flavor of the driver app this build is, and the web hosts its pages may load.
 */
public final class NetworkStateManager {
    static final String FLAVOR_TAXI = "taxi";
    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isTaxi() {
        return FLAVOR_TAXI.equals(BuildConfig.FLAVOR);
    }

    public List<String> getWhitelist() {
        List<String> hosts = ConfigManager.getInstance().getConfig().webHostWhiteList;
        return hosts == null ? new ArrayList<String>() : hosts;
    }
}
