package com.meituan.qcs.r.module.dev.core.network;

import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.net.URI;

/**
 * While app mock is on (QcsNVAppMockManager), sends each request to the registered mock server:
 * same path and query, the mock server's scheme and host. Otherwise requests pass unchanged.
 */
public class QcsNVNetworkMockInterceptor implements Interceptor {

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        QcsNVAppMockManager mockManager = QcsNVAppMockManager.getIns();
        HttpUrl url = HttpUrl.parse(request.url());
        if (!mockManager.isMockEnabled() || url == null) {
            return chain.proceed(request);
        }
        URI uri = url.uri();
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        // The built-in mock server address ends with "/", a registered one does not.
        String base = mockManager.getMockUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return chain.proceed(request.newBuilder().url(base + path + query).build());
    }
}
