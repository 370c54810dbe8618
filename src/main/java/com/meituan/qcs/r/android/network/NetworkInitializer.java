package com.meituan.qcs.r.android.network;

import android.content.Context;

import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.retrofitfactory.QcsRetrofitFactory;
import com.meituan.qcs.tenant.android.AppConstants;

/**
 * Points the app's API client at the gateway of AppConstants.
 */
public final class NetworkInitializer {
    private NetworkInitializer() {
    }

    public static void init(Context context) {
        QcsRetrofitFactory.setBaseUrl(AppConstants.H5Urls.getApiHost() + "/r/api/");
        ApiClient.getInstance().reset();
    }
}
