/*
 * Forwards an HTTP request described by a Flutter call to MSApi through RetrofitManager and
 * reports the outcome as a map. The arguments give method, path, params and header. GET goes to
 * getNetwork, and any other method goes to postNetwork. Each response or error reaches the caller
 * through callback.success, with a data key on success and an error key built by buildErrorMap
 * otherwise, so the Dart side tells them apart by key rather than through the error callback.
 */
package qcs.r.meishi.flutter.plugins.dispatch.handler;

import com.meituan.qcs.r.plugins.jsonconvert.JsonUtils;
import com.meituan.qcs.r.plugins.utils.FlutterUtils;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcs.meishi.flutter.plugins.dispatch.ResultCallback;
import qcs.r.meishi.flutter.plugins.network.HeartbeatResponse;
import qcs.r.meishi.flutter.plugins.network.MSApi;
import qcs.r.meishi.flutter.plugins.network.RetrofitManager;
import rx.functions.Action1;

/**
 * Typed on Map because every reply it sends, success or failure, is a map.
 */
public final class RequestHandler implements MethodHandler<Map> {

    private static final String METHOD_REQUEST = "request";

    static String TAG = "QcsrPageChannelService_Request";

    @Override
    public boolean handle(final MethodCall call, final ResultCallback<Map> callback) {
        String method = call.method;
        // The call's arguments must be a Map holding the request description.
        Map params = (Map) call.arguments;

        switch (method) {
            case METHOD_REQUEST:
                String httpMethod = (String) params.get("method");
                String path = (String) ( params.get("path"));
                // The path from the Dart side goes through FlutterUtils.stripLeadingSlash before
                // it is handed to MSApi as the request path.
                path = FlutterUtils.stripLeadingSlash(path);

                // These casts are unchecked: the query and header maps are passed on as received,
                // and a missing key gives null.
                Map<String, String> paramsMap = (Map<String, String>) params.get("params");
                Map<String, String> headerMap = (Map<String, String>) params.get("header");
                // The match is exact and case-sensitive: GET uses getNetwork, while null, get, PUT
                // or any other value falls to postNetwork.
                if (httpMethod != null && httpMethod.equals("GET")) {
                    RetrofitManager.getInstance()
                            .create(MSApi.class)
                            .getNetwork(path, paramsMap, headerMap)
                            .subscribe(new Action1<HeartbeatResponse>() {
                                @Override
                                public void call(HeartbeatResponse msResponse) {
                                    // Code 0 means success; the JSON data element is converted to
                                    // a Map with JsonUtils and nested under data, for example
                                    // {data: {id: 1}}.
                                    if (msResponse.code == 0) {
                                        Map data = new HashMap();
                                        Map<String, Object> dataBodyMap = JsonUtils.fromJsonElement(msResponse.data,
                                                JsonUtils.mapTypeToken);
                                        data.put("data", dataBodyMap);
                                        callback.success(data);
                                    } else {
                                        // A non-zero code becomes an error map with an empty
                                        // description, so code 3 gives {error: {code: 3,
                                        // description: ""}}.
                                        Map error = buildErrorMap(msResponse.code, "");
                                        callback.success(error);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // Any Throwable from the Observable is reported as code -1
                                    // with the exception message, which may be null, and still
                                    // goes through success.
                                    Map error = buildErrorMap(-1, e.getMessage());
                                    callback.success(error);
                                }
                            });
                } else {
                    RetrofitManager.getInstance()
                            .create(MSApi.class)
                            .postNetwork(path, paramsMap, headerMap)
                            .subscribe(new Action1<HeartbeatResponse>() {
                                @Override
                                public void call(HeartbeatResponse msResponse) {
                                    // On this branch data is sent as msResponse.data.toString(), a
                                    // String, so the Dart side gets text under data here but a map
                                    // from GET.
                                    if (msResponse.code == 0) {
                                        Map data = new HashMap();
                                        data.put("data", msResponse.data.toString());
                                        callback.success(data);
                                    } else {
                                        Map error = buildErrorMap(msResponse.code, "");
                                        callback.success(error);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    Map error = buildErrorMap(-1, e.getMessage());
                                    callback.success(error);
                                }
                            });
                }
                break;
        }

        // True is returned once the subscription is made; the reply comes only from the subscriber
        // callbacks, not from this value.
        return true;
    }

    @SuppressWarnings("unchecked")
    private void __handleCall(final String method, final Map args,
                              final ResultCallback result) {
        switch (method) {
            case METHOD_REQUEST:
                String httpMethod = (String) args.get("method");
                String path = (String) (args.get("path"));
                path = FlutterUtils.stripLeadingSlash(path);

                Map<String, String> params = (Map<String, String>) args.get("params");
                Map<String, String> headerMap = (Map<String, String>) args.get("header");
                if (httpMethod != null && httpMethod.equals("GET")) {
                    RetrofitManager.getInstance()
                            .create(MSApi.class)
                            .getNetwork(path, params, headerMap)
                            .subscribe(new Action1<HeartbeatResponse>() {
                                @Override
                                public void call(HeartbeatResponse msResponse) {
                                    if (msResponse.code == 0) {
                                        Map data = new HashMap();
                                        Map<String, Object> dataBodyMap = JsonUtils.fromJsonElement(msResponse.data,
                                                JsonUtils.mapTypeToken);
                                        data.put("data", dataBodyMap);
                                        result.success(data);
                                    } else {
                                        Map error = buildErrorMap(msResponse.code, "");
                                        result.success(error);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    Map error = buildErrorMap(-1, e.getMessage());
                                    result.success(error);
                                }
                            });
                } else {
                    RetrofitManager.getInstance()
                            .create(MSApi.class)
                            .postNetwork(path, params, headerMap)
                            .subscribe(new Action1<HeartbeatResponse>() {
                                @Override
                                public void call(HeartbeatResponse msResponse) {
                                    if (msResponse.code == 0) {
                                        Map data = new HashMap();
                                        data.put("data", msResponse.data.toString());
                                        result.success(data);
                                    } else {
                                        Map error = buildErrorMap(msResponse.code, "");
                                        result.success(error);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    Map error = buildErrorMap(-1, e.getMessage());
                                    result.success(error);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Wraps code and description in an inner map under the key error, so buildErrorMap(-1,
     * "timeout") gives {error: {code: -1, description: timeout}}.
     */
    private Map<String, Object> buildErrorMap(int code, String description) {
        Map errorReason = new HashMap();
        errorReason.put("code", code);
        errorReason.put("description", description);
        Map<String, Object> result = new HashMap<>();
        result.put("error", errorReason);
        return result;
    }

    @Override
    public List<String> getMethodNames() {
        // request is the only name, so MessageDispatcher routes only that method to this handler.
        List<String> list = new ArrayList<>();
        list.add(METHOD_REQUEST);
        return list;
    }
}
