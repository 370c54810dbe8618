/*
 * Keeps one process-wide API client: a lazily built Retrofit and a cache of one service client per
 * interface. create returns the cached client, or builds it from the Retrofit (built first if
 * needed) and stores it. reset drops both, so the next create rebuilds them with the base URL
 * current at that moment. getInstance, getApi and getHttpApi return the same instance.
 */
package com.meituan.qcs.r.module.network;

import com.meituan.qcs.r.module.network.api.HttpApi;
import com.meituan.qcs.r.module.network.retrofitfactory.QcsRetrofitFactory;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's API client: service clients on the gateway's current base URL. reset() drops them, so
 * the next create() uses the base URL set since (environment switch).
 */
public final class ApiClient implements HttpApi {

    private static final ApiClient INSTANCE = new ApiClient();

    private Retrofit retrofit;

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static HttpApi getApi() {
        return INSTANCE;
    }

    public static HttpApi getHttpApi() {
        return INSTANCE;
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = QcsRetrofitFactory.create();
        }
        return retrofit;
    }

    /**
     * Synchronized together with reset, so a client is never built from a Retrofit that reset is
     * dropping; repeated calls for one interface return the same object.
     */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> T create(Class<T> service) {
        Object client = services.get(service);
        if (client == null) {
            client = retrofit().create(service);
            services.put(service, client);
        }
        return (T) client;
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }

    public synchronized void reset() {
        // Both must go, because a cached client would keep using the old base URL.
        retrofit = null;
        services.clear();
    }
}
