/*
 * Carries a request described by a ServiceRequest to the network layer and turns the RxJava result
 * into a map for the bound callback. Subclasses call bindBean to copy method, path, params,
 * callback and timeout into fields, then pass sendRequest's Observable to subscribe. sendRequest
 * picks the GET or POST call of IFlutterNetworkSerivce, runs it on the io scheduler and observes
 * on the Android main thread. subscribe maps a success to {"data": ...} and a failure to {"error":
 * {...}} through buildErrorMap, handing either map to the callback. Because sendRequest and
 * buildErrorMap read the fields, bindBean must run first.
 */
package com.meituan.qcs.r.plugins.dispatch.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.example.qcs_r_flutter_plugins.R;
import com.google.gson.JsonElement;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.NetworkUtils;
import com.meituan.qcs.r.plugins.dispatch.request.bean.ServiceRequest;
import com.meituan.qcs.r.plugins.jsonconvert.JsonUtils;
import com.meituan.qcs.r.plugins.network.IFlutterNetworkSerivce;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest {
    /**
     * When set, each PatchProxy check in this class routes the call to accessDispatch instead of
     * running the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String method;
    protected String url;
    protected Map<String, Object> params;
    protected xservicekit.handler.e<Map<String, Object>> callback;
    /**
     * Only values above zero select the network overload that takes a timeout, passed as its
     * decimal string.
     */
    protected int timeout;

    public abstract void execute(@NonNull ServiceRequest serviceRequest);

    /**
     * Copies references, not contents: the params map and callback are the same objects held by
     * serviceRequest.
     */
    public final void bindBean(@NonNull ServiceRequest serviceRequest) {
        if (PatchProxy.isSupport(new Object[]{serviceRequest}, this, changeQuickRedirect, false, "02b7e7ab6f34d110803ff26b22e361be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{serviceRequest}, this, changeQuickRedirect, false, "02b7e7ab6f34d110803ff26b22e361be");
            return;
        }
        this.params = serviceRequest.params;
        this.method = serviceRequest.method;
        this.url = serviceRequest.path;
        this.callback = serviceRequest.callback;
        this.timeout = serviceRequest.timeout;
    }

    /**
     * Both outcomes end in deliver, so the callback receives one map per emitted result or
     * failure.
     */
    public final void subscribe(rx.Observable<JsonElement> call) {
        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, false, "b0c6348be28c51581a2e3ab455d25189", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, false, "b0c6348be28c51581a2e3ab455d25189");
        } else {
            call.subscribe(new ApiCallback<JsonElement>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onResponse(@Nullable JsonElement result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "d4bc90789d2640b492d46b8cefd421d7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "d4bc90789d2640b492d46b8cefd421d7");
                        return;
                    }
                    deliver(toResultMap(result));
                }

                @Override
                public final void onFailed(@NonNull ApiException exception) {
                    if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "402a400230bbae5d94f7ef2b5ce26d2f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "402a400230bbae5d94f7ef2b5ce26d2f");
                        return;
                    }
                    deliver(buildErrorMap(exception));
                }

                private void deliver(Map<String, Object> result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "f7c97f80604d317ed260094f312e251e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "f7c97f80604d317ed260094f312e251e");
                    } else {
                        callback.a(result);
                    }
                }

                // Shapes: null gives {"data":{"code":0}}, a JSON object gives {"data": map}, a
                // JSON array gives {"data": list}, and any other element, such as a primitive or
                // JSON null, gives an empty map with no "data" key.
                private Map<String, Object> toResultMap(JsonElement jsonElement) {
                    if (PatchProxy.isSupport(new Object[]{jsonElement}, this, changeQuickRedirect, false, "b639817c66a84b9f9113d6e40a80149a", 4611686018427387904L)) {
                        return (Map) PatchProxy.accessDispatch(new Object[]{jsonElement}, this, changeQuickRedirect, false, "b639817c66a84b9f9113d6e40a80149a");
                    }
                    Map<String, Object> map = new HashMap<>();
                    if (jsonElement == null) {
                        Map<String, Object> bean = new HashMap<>();
                        bean.put("code", 0);
                        map.put("data", bean);
                        return map;

                    } else if (jsonElement.isJsonObject()) {
                        Map<String, Object> bean = JsonUtils.fromJsonElement(jsonElement, JsonUtils.mapTypeToken);
                        map.put("data", bean);
                        return map;
                    } else if (jsonElement.isJsonArray()) {
                        List<Object> bean = JsonUtils.fromJsonElement(jsonElement, JsonUtils.listTypeToken);
                        map.put("data", bean);
                        return map;
                    }
                    return map;
                }
            });
        }
    }


    /**
     * Static entry point so code outside the class hierarchy can build the same error map for a
     * given request.
     */
    public static Map toErrorMap(BaseRequest request, ApiException e) {
        return request.buildErrorMap(e);
    }

    /**
     * Result is {"error":{"code":…,"description":…,"data":…}}. Example: code 500 with an empty msg
     * and data "{\"a\":1}" gives the default_network_error_msg string resource as description and
     * {"a":1} as data.
     */
    Map<String, Object> buildErrorMap(@NonNull ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "31f2c9785250bd1199560bed1280cf6f", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "31f2c9785250bd1199560bed1280cf6f");
        }
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("code", e.code);
        errorMap.put("description", TextUtils.isEmpty(e.msg) ? AppContext.context.getString(R.string.default_network_error_msg) : e.msg);
        map.put("error", errorMap);
        // If parsing e.data throws, the exception is swallowed and "data" is left out of the error
        // map.
        try {
            errorMap.put("data", parseJson(e.data));
        } catch (Exception ignored) {
        }
        // Logs the bound url together with current network availability, which helps tell offline
        // failures from server errors.
        QcsLogger.e("NetworkError", "url:" + url + ",error:" + e.getMessage() + ",networkAva:" + NetworkUtils.isNetworkAvailable(AppContext.context));
        return map;
    }

    private Map<String, Object> parseJson(String jsonStr) {
        if (PatchProxy.isSupport(new Object[]{jsonStr}, this, changeQuickRedirect, false, "92ca9e68ed1b042e41b8f65b4fd262c2", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{jsonStr}, this, changeQuickRedirect, false, "92ca9e68ed1b042e41b8f65b4fd262c2");
        }
        return JsonUtils.fromJson(jsonStr, JsonUtils.mapTypeToken);
    }

    /**
     * Method matching ignores case, so "get" and "Post" both work; any other method is reported
     * through Sniffer and null is returned.
     */
    public rx.Observable<JsonElement> sendRequest(String method, String url, Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{method, url, params}, this, changeQuickRedirect, false, "7def71abd563b01fee528e2d5d10052a", 4611686018427387904L)) {
            return (rx.Observable<JsonElement>) PatchProxy.accessDispatch(new Object[]{method, url, params}, this, changeQuickRedirect, false, "7def71abd563b01fee528e2d5d10052a");
        }
        if ("GET".equalsIgnoreCase(method)) {
            if (timeout > 0) {
                // subscribeOn io runs the call off the main thread, while observeOn mainThread
                // delivers the result to the ApiCallback, and so to the callback, on the main
                // thread.
                return ApiClient.getInstance().create(IFlutterNetworkSerivce.class).getNetwork(url, params, String.valueOf(timeout))
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
            return ApiClient.getInstance().create(IFlutterNetworkSerivce.class).getNetwork(url, params)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        } else if ("POST".equalsIgnoreCase(method)) {
            if (timeout > 0) {
                return ApiClient.getInstance().create(IFlutterNetworkSerivce.class).postNetwork(url, params, String.valueOf(timeout))
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
            return ApiClient.getInstance().create(IFlutterNetworkSerivce.class).postNetwork(url, params)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            Sniffer.getInstance().reportError("qcs_r", "flutter_module_method_channel", "request_method_invalid_" + method, "method:" + method);
        }
        return null;

    }
}
