/*
 * Intercepts each call in the retrofit2 chain, lets it proceed, then records the request's method,
 * headers and body size and the response's code, reason, headers and body size into a BaseConfig
 * created by AudioSource.create with the default exception handler. The caller gets back an
 * anonymous RawResponse whose overridden accessors each forward to the original response.
 * convertHeaders turns the header lists on both sides into ordered name-to-values maps. Each
 * method first asks PatchProxy whether a patch is registered through changeQuickRedirect and, if
 * so, returns the patched result instead of running its own body.
 */
package com.meituan.metricx.qcs;

import android.support.annotation.Nullable;

import com.meituan.metrics.traffic.AudioSource;
import com.meituan.metrics.traffic.BaseConfig;
import com.meituan.metrics.traffic.ExceptionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TrafficInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final RawResponse intercept(final Chain chain) throws IOException {
        // When a patch matches this method, its result is returned and neither proceeding nor
        // recording happens here.
        if (PatchProxy.isSupport(new Object[] {chain}, this, changeQuickRedirect, false, "727139b17db58850e7114c45cf7bd44d", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[] {chain}, this, changeQuickRedirect, false, "727139b17db58850e7114c45cf7bd44d");
        }
        final Request request = chain.request();
        // The call proceeds before anything is recorded, so the response fields read below come
        // from the completed call; an IOException from proceed propagates and nothing is recorded.
        final RawResponse rawResponse = chain.proceed(request);
        // A null request skips recording, and the untouched response is returned in the else
        // branch.
        if (request != null) {
            final BaseConfig baseConfig = AudioSource.create(request.url(), ExceptionHandler.getDefault());
            baseConfig.setRequest(request.method(), convertHeaders(request.headers()));
            // A missing body counts as size 0 rather than being left unset; the response body size
            // below follows the same rule.
            baseConfig.setRequestBodySize(request.body() != null ? request.body().contentLength() : 0);
            baseConfig.setResponse(rawResponse.code(), rawResponse.reason(), convertHeaders(rawResponse.headers()));
            baseConfig.setResponseBodySize(rawResponse.body() != null ? rawResponse.body().contentLength() : 0);
            // The caller gets a new object, but each accessor reads rawResponse on every call, so
            // url, code, reason, headers and body match the original response.
            return new RawResponse() {

                // The anonymous class has its own hook, so its accessors can be patched separately
                // from the interceptor's methods.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final String url() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6bd43872f833b7a79b3f4f68d56c6c2", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6bd43872f833b7a79b3f4f68d56c6c2");
                    }
                    return rawResponse.url();
                }

                @Override
                public final int code() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec5372cd4134dd89fb8f77bd2680a734", 4611686018427387904L)) {
                        return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec5372cd4134dd89fb8f77bd2680a734");
                    }
                    return rawResponse.code();
                }

                @Override
                public final String reason() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49fd6320b7fbde9003356b9d85b71301", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49fd6320b7fbde9003356b9d85b71301");
                    }
                    return rawResponse.reason();
                }

                @Nullable
                @Override
                public final List<Header> headers() {
                    if (PatchProxy
                            .isSupport(new Object[0], this, changeQuickRedirect, false, "3f1abf3671d1b9044f22c6a65df524be", 4611686018427387904L)) {
                        return (List<Header>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f1abf3671d1b9044f22c6a65df524be");
                    }
                    return rawResponse.headers();
                }

                @Override
                public final ResponseBody body() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c520d920bad6168ecc947a00b27427e", 4611686018427387904L)) {
                        return (ResponseBody) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c520d920bad6168ecc947a00b27427e");
                    }
                    return rawResponse.body();
                }
            };
        } else {
            return rawResponse;
        }
    }

    // Groups header values by name, keeping the order in which names first appear.
    private Map<String, List<String>> convertHeaders(final List<Header> headerList) {
        if (PatchProxy.isSupport(new Object[] {headerList}, this, changeQuickRedirect, false, "93a41da9ffce0e450c72b1483ba9a4ff", 4611686018427387904L)) {
            return (Map<String, List<String>>) PatchProxy.accessDispatch(new Object[] {headerList}, this, changeQuickRedirect, false, "93a41da9ffce0e450c72b1483ba9a4ff");
        }
        final Map<String, List<String>> headers = new LinkedHashMap<>();
        // A null list yields an empty map, so setRequest and setResponse never receive null from
        // this path.
        if (headerList == null) {
            return headers;
        }
        for (Header header : headerList) {
            String headerKey = header.getName();
            String headerValue = header.getValue();
            // Example: headers [Set-Cookie: a, Accept: x, Set-Cookie: b] become {Set-Cookie: [a,
            // b], Accept: [x]}; names match by exact String equality, so names differing only in
            // case stay separate keys.
            List<String> headerValueList = new ArrayList<>();
            if (headers.containsKey(headerKey)) {
                headerValueList = headers.get(headerKey);
            }
            headerValueList.add(headerValue);
            // For a repeated name this puts back the same list, and a LinkedHashMap keeps the
            // key's first-insertion position, so the map's order is the order in which names first
            // appear.
            headers.put(headerKey, headerValueList);
        }
        return headers;
    }
}
