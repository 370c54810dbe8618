// Stand-in for the in-house Retrofit fork: holds a base URL and a call factory, and builds
// service proxies. With a RawCall.Factory as call factory a proxy method builds the request from
// its http annotations and runs it through the interceptors on that factory; with any other call
// factory there is no transport, so calling one throws.
package com.sankuai.meituan.retrofit2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Retrofit {
    private final String baseUrl;
    private final Object callFactory;
    private List<Interceptor> interceptors = Collections.emptyList();
    private Converter.Factory converterFactory;

    Retrofit(String baseUrl, Object callFactory) {
        this.baseUrl = baseUrl;
        this.callFactory = callFactory;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    public Converter.Factory converterFactory() {
        return converterFactory;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Object callFactory() {
        return callFactory;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "toString": return service.getName() + "@" + baseUrl;
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    default: return null;
                }
            }
            if (callFactory instanceof com.sankuai.meituan.retrofit2.raw.RawCall.Factory) {
                return ServiceMethod.invoke(this, method, args);
            }
            throw new UnsupportedOperationException("no backend for " + baseUrl + " " + method.getName());
        });
    }

    public static class Builder {
        private String baseUrl;
        private Object callFactory;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Converter.Factory converterFactory;

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * Keeps only the last factory given, while Retrofit keeps every converter factory in order
         * and uses the first one that can handle a type.
         */
        public Builder addConverterFactory(Converter.Factory factory) {
            this.converterFactory = factory;
            return this;
        }

        public Builder baseUrl(String url) {
            this.baseUrl = url;
            return this;
        }

        public Builder callFactory(Object factory) {
            this.callFactory = factory;
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            Retrofit retrofit = new Retrofit(baseUrl, callFactory);
            retrofit.interceptors = Collections.unmodifiableList(new ArrayList<>(interceptors));
            retrofit.converterFactory = converterFactory;
            return retrofit;
        }
    }
}
