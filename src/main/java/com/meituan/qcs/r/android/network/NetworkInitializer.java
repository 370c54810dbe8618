package com.meituan.qcs.r.android.network;

import android.content.Context;

import com.meituan.qcs.r.module.dev.DevEnvironmentManager;
import com.meituan.qcs.r.module.dev.core.network.NetEnvironmentConfig;

/**
 * Points the app's network (API and web gateways, IM, voice, update) at the backend environment in
 * use; a release build talks to the release gateways.
 */
public final class NetworkInitializer {
    private NetworkInitializer() {
    }

    public static void init(Context context) {
        NetEnvironmentConfig.applyEnvironment(DevEnvironmentManager.getInstance().getNetEnvironment());
    }
}
