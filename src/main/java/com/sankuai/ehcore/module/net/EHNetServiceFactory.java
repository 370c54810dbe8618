/*
 * Builds Retrofit-backed EHNetService proxies over one of two call paths: a lazily created,
 * process-wide NV call factory, or a separate client wrapped in OkHttpCallFactory. Callers reach
 * the single factory object through getInstance, then pick a path with createConfiguredService,
 * createService or createOkHttpService. Every NV-path service uses the same static call factory,
 * so its NV flag is shared state that each setter overwrites for all of them. Most methods first
 * offer the call to PatchProxy and, when it reports support, return the dispatched result without
 * running their own body.
 */
package com.sankuai.ehcore.module.net;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.l;
import com.meituan.metrics.traffic.reflection.e;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.EHCore;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.util.EnvUtils;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.oknv.OkNvCallFactory;
import com.squareup.okhttp.u;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Creates {@link EHNetService} instances backed either by the NV network stack or by plain OkHttp.
 */
public final class EHNetServiceFactory {

    /** Lazily builds the shared NV call factory. */
    static class NvCallFactoryHolder {

        public static ChangeQuickRedirect patchRedirect;
        /**
         * Volatile so that the unlocked read in getCallFactory sees a fully built factory once
         * another thread has stored it.
         */
        private static volatile OkNvCallFactory callFactory;

        public NvCallFactoryHolder() {
        }

        /**
         * Checks the field once without locking and again under the class lock, so concurrent
         * first callers create only one factory; later calls return the stored one without taking
         * the lock.
         */
        public static OkNvCallFactory getCallFactory() {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "71d4776e72216042392d01cf6aece814", 4611686018427387904L)) {
                return (OkNvCallFactory) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "71d4776e72216042392d01cf6aece814");
            }
            if (callFactory == null) {
                synchronized (NvCallFactoryHolder.class) {
                    if (callFactory == null) {
                        // Both inputs are built only here, so the NV service and the base client
                        // exist once per process, together with the factory.
                        callFactory = OkNvCallFactory.create(createBaseOkHttpClient(), createNvNetworkService());
                    }
                }
            }
            return callFactory;
        }

        private static l createNvNetworkService() {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "97979cfa10c191899f8054c85f3d80c8", 4611686018427387904L)) {
                return (l) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "97979cfa10c191899f8054c85f3d80c8");
            }
            // The builder is seeded with the application context from EHCore, which must be
            // available before the first call factory is requested.
            NVDefaultNetworkService.a_2 builder = new NVDefaultNetworkService.a_2(EHCore.getAppContext());
            e.a(builder);
            // Debug builds also call b(true) on the builder before a() produces the result.
            if (EnvUtils.isDebugBuild()) {
                builder.b(true);
            }
            return builder.a();
        }

        private static u createBaseOkHttpClient() {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "f1fb5c4dda745e60bb904b31ecb313a4", 4611686018427387904L)) {
                return (u) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "f1fb5c4dda745e60bb904b31ecb313a4");
            }
            // Each of a, b and c receives 60 seconds, and the client is handed to the traffic
            // reflection hook before any of them are set.
            u client = new u();
            com.meituan.metrics.traffic.reflection.b.a(client);
            client.a(60L, TimeUnit.SECONDS);
            client.b(60L, TimeUnit.SECONDS);
            client.c(60L, TimeUnit.SECONDS);
            return client;
        }
    }

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built on first request by getNvRetrofit and then reused; both Retrofit fields use the same
     * base URL and differ only in their call factory.
     */
    private Retrofit nvRetrofit;
    private Retrofit okHttpRetrofit;

    /**
     * Delegates to InstanceHolder, so the single factory is created when that holder class is
     * first initialized, not when this class loads.
     */
    public static EHNetServiceFactory getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e4ef3617d3a43e6633d8c5f74eebe0ff", 4611686018427387904L)) {
            return (EHNetServiceFactory) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e4ef3617d3a43e6633d8c5f74eebe0ff");
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Reads the switch from HornConfig on every call and writes it into the shared call factory
     * before returning a service.
     */
    public final EHNetService createConfiguredService() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c5b603e39e83d31d4287bd082c246b91", 4611686018427387904L)) {
            return (EHNetService) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c5b603e39e83d31d4287bd082c246b91");
        }
        // Because the call factory is shared, this also changes the flag seen by services created
        // earlier on the NV path.
        NvCallFactoryHolder.getCallFactory().setUseNVNetwork(HornConfig.isNVNetworkEnabled());
        return getNvRetrofit().create(EHNetService.class);
    }

    public final EHNetService createService(boolean useNVNetwork) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(useNVNetwork ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "197596195b70b46856e85b7ce5661428", 4611686018427387904L)) {
            return (EHNetService) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(useNVNetwork ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "197596195b70b46856e85b7ce5661428");
        }
        // Same effect as createConfiguredService but with the caller's value; for example
        // createService(false) followed by setNVNetworkEnabled(true) leaves the shared flag true.
        NvCallFactoryHolder.getCallFactory().setUseNVNetwork(useNVNetwork);
        return getNvRetrofit().create(EHNetService.class);
    }

    /**
     * Returns a new map on each call, so callers may modify it; it holds three entries: a fixed
     * ehVersion string plus the app version and package name from EnvUtils.
     */
    public static HashMap<String, String> getCommonParams() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "9d6313519254d8282af01fa222ab9b14", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "9d6313519254d8282af01fa222ab9b14");
        }
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("ehVersion", "7.9.8");
        commonParams.put("appVersion", EnvUtils.getVersionName());
        commonParams.put("packageName", EnvUtils.getPackageName2());
        return commonParams;
    }

    /**
     * Static, so it works without getInstance, but it forces creation of the NV call factory if
     * none exists yet.
     */
    public static void setNVNetworkEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "5853a558b9b2d4494689ec1552c56146", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "5853a558b9b2d4494689ec1552c56146");
            return;
        }
        NvCallFactoryHolder.getCallFactory().setUseNVNetwork(enabled);
    }

    /**
     * Uses a separate Retrofit whose calls never go through the NV call factory, so the shared NV
     * flag does not apply to services returned here.
     */
    public final EHNetService createOkHttpService() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ac2752107e3418b34dd2bef606880bfc", 4611686018427387904L)) {
            return (EHNetService) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ac2752107e3418b34dd2bef606880bfc");
        }
        return getOkHttpRetrofit().create(EHNetService.class);
    }

    private Retrofit getNvRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "17371e0ec0d15cc4569e896382cfe117", 4611686018427387904L)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "17371e0ec0d15cc4569e896382cfe117");
        }
        // Created once per factory object; since getInstance always returns the same object, this
        // means once per process.
        if (this.nvRetrofit == null) {
            this.nvRetrofit = new Retrofit.Builder().baseUrl("https://portal-portm.meituan.com/eh/").callFactory(NvCallFactoryHolder.getCallFactory()).build();
        }
        return this.nvRetrofit;
    }

    private Retrofit getOkHttpRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "325eecefe92d52cddd61af9d8cfcf6e4", 4611686018427387904L)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "325eecefe92d52cddd61af9d8cfcf6e4");
        }
        if (this.okHttpRetrofit == null) {
            this.okHttpRetrofit = new Retrofit.Builder().baseUrl("https://portal-portm.meituan.com/eh/").callFactory(OkHttpCallFactory.create(createOkHttpClient())).build();
        }
        return this.okHttpRetrofit;
    }

    /**
     * Configured like createBaseOkHttpClient plus an extra b(false) call; a new client is made on
     * each call, but getOkHttpRetrofit calls it only when first building its Retrofit.
     */
    private static u createOkHttpClient() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "893ac5730ebdac0d238f9c5bcbb5dcbc", 4611686018427387904L)) {
            return (u) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "893ac5730ebdac0d238f9c5bcbb5dcbc");
        }
        u uVar = new u();
        com.meituan.metrics.traffic.reflection.b.a(uVar);
        uVar.a(60L, TimeUnit.SECONDS);
        uVar.b(60L, TimeUnit.SECONDS);
        uVar.c(60L, TimeUnit.SECONDS);
        uVar.b(false);
        return uVar;
    }

    static final class InstanceHolder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Initialized by the JVM when InstanceHolder is first accessed; class initialization is
         * serialized, so all callers receive the same object.
         */
        private static final EHNetServiceFactory instance = new EHNetServiceFactory();

        public InstanceHolder() {
        }

        public static EHNetServiceFactory getInstance() {
            return instance;
        }
    }
}
