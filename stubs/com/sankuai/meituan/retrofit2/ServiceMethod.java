// Stand-in for the in-house Retrofit fork's method parsing and calling: reads the http annotations
// of a service method, builds the Request, runs the interceptors and the call factory, converts
// the answer and hands it back as a Call, an rx Observable or an Observable of Response. A non-2xx
// answer is an error Response, and an HttpException for an Observable of the body.
package com.sankuai.meituan.retrofit2;

import com.google.gson.Gson;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

final class ServiceMethod {

    private static final Gson GSON = new Gson();

    static Object invoke(Retrofit retrofit, Method method, Object[] args) {
        final Request request = buildRequest(retrofit.baseUrl(), method, args == null ? new Object[0] : args);
        Type returnType = method.getGenericReturnType();
        Class<?> raw = rawType(returnType);
        Type inner = returnType instanceof ParameterizedType ? ((ParameterizedType) returnType).getActualTypeArguments()[0] : Object.class;
        final boolean wrap = rawType(inner) == Response.class;
        final Type bodyType = wrap && inner instanceof ParameterizedType ? ((ParameterizedType) inner).getActualTypeArguments()[0] : inner;
        final RealCall<Object> call = new RealCall<>(retrofit, request, bodyType);
        if (raw == Call.class) {
            return call;
        }
        if (raw == rx.Observable.class) {
            return rx.Observable.fromCallable(() -> {
                Response<Object> response = call.execute();
                if (!wrap && !response.isSuccessful()) {
                    throw new HttpException(response);
                }
                return wrap ? response : response.body();
            });
        }
        throw new IllegalArgumentException("unsupported return type " + returnType + " of " + method);
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static String enc(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    private static void append(StringBuilder sb, String name, Object value) {
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(enc(name)).append('=').append(enc(value));
    }

    static Request buildRequest(String baseUrl, Method method, Object[] args) {
        String httpMethod;
        String path;
        if (method.isAnnotationPresent(GET.class)) {
            httpMethod = "GET";
            path = method.getAnnotation(GET.class).value();
        } else if (method.isAnnotationPresent(POST.class)) {
            httpMethod = "POST";
            path = method.getAnnotation(POST.class).value();
        } else {
            throw new IllegalArgumentException("no http method on " + method);
        }
        StringBuilder query = new StringBuilder();
        StringBuilder form = new StringBuilder();
        String bodyJson = null;
        Request.Builder builder = new Request.Builder().method(httpMethod);
        Annotation[][] params = method.getParameterAnnotations();
        for (int i = 0; i < params.length; i++) {
            Object arg = args[i];
            for (Annotation a : params[i]) {
                if (a instanceof Url) {
                    path = String.valueOf(arg);
                } else if (a instanceof Query) {
                    append(query, ((Query) a).value(), arg);
                } else if (a instanceof QueryMap && arg != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        append(query, String.valueOf(e.getKey()), e.getValue());
                    }
                } else if (a instanceof Field) {
                    append(form, ((Field) a).value(), arg);
                } else if (a instanceof FieldMap && arg != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        append(form, String.valueOf(e.getKey()), e.getValue());
                    }
                } else if (a instanceof Body && arg instanceof RequestBody) {
                    builder.body((RequestBody) arg);
                } else if (a instanceof Body) {
                    // A null @Body argument becomes the JSON text null here, while Retrofit
                    // rejects a null body with an IllegalArgumentException.
                    bodyJson = arg instanceof String ? (String) arg : GSON.toJson(arg);
                } else if (a instanceof com.sankuai.meituan.retrofit2.http.Header && arg != null) {
                    builder.addHeader(((com.sankuai.meituan.retrofit2.http.Header) a).value(), String.valueOf(arg));
                }
            }
        }
        String url = path.startsWith("http://") || path.startsWith("https://") ? path
                : (baseUrl.endsWith("/") || path.startsWith("/") ? baseUrl + path : baseUrl + "/" + path);
        if (query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        builder.url(url);
        // With no form values an empty form body is sent, while Retrofit refuses a form-encoded
        // method that has no @Field or @FieldMap parameter.
        if (method.isAnnotationPresent(FormUrlEncoded.class)) {
            builder.body(RequestBody.create("application/x-www-form-urlencoded", form.toString()));
        } else if (bodyJson != null) {
            builder.body(RequestBody.create("application/json", bodyJson));
        }
        return builder.build();
    }

    static final class RealCall<T> implements Call<T> {
        private final Retrofit retrofit;
        private final Request request;
        private final Type bodyType;
        private volatile boolean canceled;

        RealCall(Retrofit retrofit, Request request, Type bodyType) {
            this.retrofit = retrofit;
            this.request = request;
            this.bodyType = bodyType;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        /**
         * A call can be executed again and again here, while Retrofit throws IllegalStateException
         * on a second execute or enqueue.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Response<T> execute() throws IOException {
            if (canceled) {
                throw new IOException("Canceled");
            }
            RawResponse raw = new Chain(retrofit.interceptors(), 0, request, (RawCall.Factory) retrofit.callFactory()).proceed(request);
            if (raw.code() < 200 || raw.code() >= 300) {
                // The error body is dropped here, while Retrofit's error Response keeps it as
                // errorBody.
                return Response.error(raw.code(), raw.reason());
            }
            Object body = null;
            if (raw.body() != null) {
                Converter<ResponseBody, ?> converter = retrofit.converterFactory() == null ? null
                        : retrofit.converterFactory().responseBodyConverter(bodyType);
                if (converter != null) {
                    body = converter.convert(raw.body());
                } else if (bodyType == String.class) {
                    body = raw.body().string();
                } else if (bodyType == ResponseBody.class) {
                    body = raw.body();
                } else {
                    body = GSON.fromJson(raw.body().string(), bodyType);
                }
            }
            return Response.success(raw.code(), raw.reason(), (T) body);
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // The callback runs on this new background thread, while Retrofit on Android delivers
            // it on the main thread.
            new Thread(() -> {
                try {
                    callback.onResponse(this, execute());
                } catch (Throwable t) {
                    callback.onFailure(this, t);
                }
            }).start();
        }
    }

    static final class Chain implements Interceptor.Chain {
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;
        private final RawCall.Factory factory;

        Chain(List<Interceptor> interceptors, int index, Request request, RawCall.Factory factory) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.factory = factory;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse proceed(Request request) throws IOException {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Chain(interceptors, index + 1, request, factory));
            }
            return factory.get(request).execute();
        }
    }
}
