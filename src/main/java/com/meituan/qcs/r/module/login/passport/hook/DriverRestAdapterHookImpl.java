/*
 * Extends the base REST hook so driver requests can get a common-info interceptor on top of the
 * optional mock one. The constructor keeps the config in its own field, since the parent's copy is
 * private. addInterceptors builds a fresh list on each call. The mock interceptor goes first when
 * the service locator provides one, and the common-info singleton follows only when the config is
 * a LoginConfig that reports itself enabled.
 */
package com.meituan.qcs.r.module.login.passport.hook;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.login.config.LoginConfig;
import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;
import com.meituan.qcs.r.module.login.passport.impl.RestAdapterHookImpl;
import com.meituan.qcs.r.module.login.passport.interceptor.CommonInfoInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是司机Rest网络请求拦截器
 */

public class DriverRestAdapterHookImpl extends RestAdapterHookImpl {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the constructor is dispatched through PatchProxy, because the return skips
     * the assignment. The instanceof test below then fails, and no common-info interceptor is
     * added.
     */
    private IPassPortConfig mPassportConfig;

    public DriverRestAdapterHookImpl(IPassPortConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "6ef2855f0c5c3e53c7345c6c7cb508bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "6ef2855f0c5c3e53c7345c6c7cb508bb");
            return;
        }
        mPassportConfig = config;
    }

    @Override
    public List<Interceptor> addInterceptors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab4ea207e028ceb52cbce6dc361b785d", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab4ea207e028ceb52cbce6dc361b785d");
        }
        List<Interceptor> interceptors = new ArrayList<>();
        Interceptor mockInterceptor = ServiceLocator.get(Interceptor.class, "QcsNVNetworkMockInterceptor");
        if (mockInterceptor != null) {
            interceptors.add(mockInterceptor);
        }
        // Any other IPassPortConfig implementation, or a disabled LoginConfig, yields at most the
        // mock interceptor, so the returned list may be empty.
        if (mPassportConfig instanceof LoginConfig && ((LoginConfig) mPassportConfig).isEnabled()) {
            interceptors.add(CommonInfoInterceptor.getInstance());
        }
        return interceptors;
    }
}
