/*
 * Turns an annotated service interface into a proxy whose methods return lazy Observables of a
 * JSON API call. Each call reads the method's @POST or @GET path and sends the first argument as a
 * JSON body through the shared RawCall.Factory. It unwraps the code, msg and data envelope of the
 * answer and converts data with the shared Gson into the Observable's element type. The base URL
 * is volatile and read when each call runs, so setBaseUrl also affects later subscriptions.
 */
package com.meituan.rtmp.base.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.rtmp.base.GsonUtil;
import com.meituan.rtmp.base.net.convert.ApiException;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import rx.Observable;

/**
 * Builds the voice SDK's API services: each method (annotated @POST or @GET with its path) sends
 * its argument as a JSON body to baseUrl + path through the network SDK and gives an Observable of
 * the answer's "data"; an answer with code != 0 fails with ApiException.
 */
public final class NetManager {
    private static final NetManager INSTANCE = new NetManager();
    private volatile String baseUrl = "https://xvoice.example/api/";
    private final RawCall.Factory callFactory = NVNetworkCallFactory.create(null);

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public void setBaseUrl(String baseUrl) {
        // A base that does not end in / gets one, so baseUrl + path keeps the path as its own
        // segment.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    @SuppressWarnings("unchecked")
    public <T> T createService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, (proxy, method, args) -> {
            // Object methods such as toString and equals run against this NetManager instead of
            // making a request.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // The request runs only when the Observable is subscribed, on the subscriber's thread.
            // Only the first argument becomes the body.
            return Observable.fromCallable(() -> call(method, args == null || args.length == 0 ? null : args[0]));
        });
    }

    Object call(Method method, Object body) throws IOException {
        POST post = method.getAnnotation(POST.class);
        GET get = method.getAnnotation(GET.class);
        // A method with neither annotation uses its own name as the path and is sent as GET.
        String path = post != null ? post.value() : get != null ? get.value() : method.getName();
        Request.Builder b = new Request.Builder().url(baseUrl + path).method(post != null ? "POST" : "GET");
        if (post != null && body != null) {
            b.body(RequestBody.create("application/json", GsonUtil.getGson().toJson(body)));
        }
        RawResponse response = callFactory.get(b.build()).execute();
        if (response.code() != 200 || response.body() == null) {
            throw new IOException("http " + response.code() + " " + response.reason());
        }
        JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
        // A missing code counts as -1 and a missing or null msg as an empty message, so such an
        // envelope still fails with ApiException.
        int code = envelope.has("code") ? envelope.get("code").getAsInt() : -1;
        if (code != 0) {
            throw new ApiException(code, envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "");
        }
        JsonElement data = envelope.get("data");
        Type type = method.getGenericReturnType();
        // For example, Observable<Config> parses data as Config, while a non-generic return type
        // falls back to Object.
        Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        return GsonUtil.getGson().fromJson(data, item);
    }
}
