/*
 * Configures the passport library's networking. Requests go through a call factory built on
 * RealCallManager's shared network call, an optional mock interceptor is attached, and the
 * environment from IPassPortConfig is turned into the library's numeric code. Only getNetEnv reads
 * the config; the other two methods work from global lookups. DriverRestAdapterHookImpl extends
 * this class and overrides the interceptor list.
 */
package com.meituan.qcs.r.module.login.passport.impl;

import com.meituan.passport.plugins.NetConfig;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;
import com.meituan.qcs.r.module.network.realcall.RealCallManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.ArrayList;
import java.util.List;

public class RestAdapterHookImpl extends NetConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, including when the constructor is dispatched through PatchProxy; getNetEnv then
     * treats the environment as RELEASE.
     */
    private IPassPortConfig mConfig;

    public RestAdapterHookImpl(IPassPortConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "7de25cd95a87446c230f72522021e830", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "7de25cd95a87446c230f72522021e830");
            return;
        }
        this.mConfig = config;
    }

    /**
     * 这里返回NVNetworkCall
     */
    @Override
    public RawCall.Factory getCallFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a79df0bdfa87e855c5110f433d85062", 4611686018427387904L)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a79df0bdfa87e855c5110f433d85062");
        }
        // A new factory is created on each call, wrapping whatever network call the
        // RealCallManager singleton currently returns.
        return NVNetworkCallFactory.create(RealCallManager.getInstance().getNetworkCall());
    }

    @Override
    public List<Interceptor> addInterceptors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50e6f302fbf8c3868255084f4eedeec7", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50e6f302fbf8c3868255084f4eedeec7");
        }
        List<Interceptor> interceptors = new ArrayList<>();
        // Looked up by name on every call. When no such service is registered, the returned list
        // is empty.
        Interceptor mockInterceptor = ServiceLocator.get(Interceptor.class, "QcsNVNetworkMockInterceptor");
        if (mockInterceptor != null) {
            interceptors.add(mockInterceptor);
        }
        return interceptors;
    }

    /**
     * 获取网络环境
     */
    @Override
    public int getNetEnv() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edc4b75129e4ff88abcb8eaa4211ae28", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edc4b75129e4ff88abcb8eaa4211ae28")).intValue();
        }
        // Maps RELEASE to 1, STAGE to 2, and both DEV and TEST to 3. For example, a TEST config
        // yields 3, and a missing config yields 1.
        IPassPortConfig.Environment env = mConfig == null ? IPassPortConfig.Environment.RELEASE : mConfig.getNetEnv();
        switch (env) {
            case RELEASE:
                return 1;
            case STAGE:
                return 2;
            case DEV:
            case TEST:
                return 3;
            default:
                return 1;
        }
    }
}
