/*
 * Holds four API and four web gateway base URLs and switches every network-related component to
 * one NetEnvironment. The URLs are indexed as follows: default at 0, then STAGE, TEST and DEV.
 * applyEnvironment first sets the Retrofit base URL and tells the update service whether this is a
 * test environment. It then resets the API client, pushes the web URL and flag, and passes the
 * enum ordinal to voice and IM. The URL arrays are shared static state, so a setter must run
 * before applyEnvironment for its URLs to take effect.
 */
package com.meituan.qcs.r.module.dev.core.network;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.aop.AopHolder;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.dev.DevEnvironmentManager;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.knb.api.IEnvironmentService;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.retrofitfactory.QcsRetrofitFactory;
import com.meituan.qcs.r.module.update.api.IVersionUpdateService;
import com.meituan.qcs.r.module.xvoice.XVoiceManager;

public final class NetEnvironmentConfig {

    /**
     * Index 0 is the fallback for any constant other than STAGE, TEST or DEV, and the order here
     * must match the switch in getApiUrl.
     */
    @NonNull
    private static String[] apiUrls = {
            "https://api.prod.example/r/api/",
            "http://api.stage.example/r/api/",
            "http://api.test.example/r/api/",
            "http://api.dev.example/r/api/"
    };

    @NonNull
    private static String[] webUrls = {
            "https://web.prod.example",
            "https://web.stage.example",
            "http://web.test.example",
            "http://web.dev.example"
    };

    /**
     * Rejects null and any array not exactly four long, so the fixed indexes 0 to 3 used by
     * getApiUrl stay in range; the caller's array itself is stored, so later edits to it change
     * the URLs.
     */
    public static void setApiUrls(String[] apiUrls) {
        if (apiUrls == null || apiUrls.length != 4) {
            throw new IllegalArgumentException();
        }
        NetEnvironmentConfig.apiUrls = apiUrls;
    }

    public static void setWebUrls(String[] webUrls) {
        if (webUrls == null || webUrls.length != 4) {
            throw new IllegalArgumentException();
        }
        NetEnvironmentConfig.webUrls = webUrls;
    }


    /**
     * 切换环境时需要做以下事情：
     * <ol>
     *     <li>修改 API 网关地址</li>
     *     <li>修改 Web 网关地址</li>
     *     <li>调用 XVoice 的 {@linkplain XVoiceManager#setEnvironment(int)} 方法</li>
     *     <li>调用 {@linkplain IVersionUpdateService#setTestEnvironment(boolean)} 方法</li>
     *     <li>重置 http 客户端</li>
     *     <li>调用 IMService 的 {@linkplain IMService#setEnvironment(IMService.Environment)} 方法</li>
     * </ol>
     */
    public static void applyEnvironment(@NonNull NetEnvironment env) {
        // 修改 API 网关地址
        QcsRetrofitFactory.setBaseUrl(getApiUrl(env));

        // 通知 IVersionUpdateService 当前是否为测试环境
        IVersionUpdateService updateService = ServiceLocator.getService(IVersionUpdateService.class);
        if (updateService != null) {
            updateService.setTestEnvironment(env == NetEnvironment.DEV || env == NetEnvironment.TEST);
        }

        // 重置 http 客户端
        ApiClient.getInstance().reset();

        // 修改 Web 网关地址
        applyWebEnvironment(env);

        // XVoiceManager and IMService receive the enum ordinal, so they depend on the declaration
        // order of NetEnvironment.
        XVoiceManager.setEnvironment(env.ordinal());

        IMService imService = ServiceLocator.getService(IMService.class);
        if (imService != null) {
            imService.setEnvironment(IMService.Environment.valueOf(env.ordinal()));
        }

        // The debug flag is read back from DevEnvironmentManager rather than from env, so it
        // matches the passed environment only when that manager already holds it.
        AopHolder.getInstance().setDebug(DevEnvironmentManager.getInstance().getNetEnvironment() == NetEnvironment.DEV
                || DevEnvironmentManager.getInstance().getNetEnvironment() == NetEnvironment.TEST);
    }

    /**
     * DEV and TEST count as test environments; if no IEnvironmentService is registered, neither
     * the flag nor the web URL is changed.
     */
    private static void applyWebEnvironment(@NonNull NetEnvironment env) {
        boolean isFake = env == NetEnvironment.DEV || env == NetEnvironment.TEST;
        IEnvironmentService env4com = ServiceLocator.getService(IEnvironmentService.class);
        if (env4com == null) {
            return;
        }

        env4com.setTestEnvironment(isFake);
        env4com.setWebUrl(getWebUrl(env));
    }

    /**
     * Example: TEST maps to apiUrls[2], DEV to apiUrls[3], and any other constant falls through to
     * index 0.
     */
    private static String getApiUrl(@NonNull NetEnvironment environment) {
        switch (environment) {
            case STAGE:
                return apiUrls[1];
            case TEST:
                return apiUrls[2];
            case DEV:
                return apiUrls[3];
            default:
                return apiUrls[0];
        }
    }

    private static String getWebUrl(@NonNull NetEnvironment environment) {
        switch (environment) {
            case STAGE:
                return webUrls[1];
            case TEST:
                return webUrls[2];
            case DEV:
                return webUrls[3];
            default:
                return webUrls[0];
        }
    }
}
