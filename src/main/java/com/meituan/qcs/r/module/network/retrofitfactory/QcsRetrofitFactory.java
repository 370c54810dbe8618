/*
 * Builds each Retrofit from the current base URL, the shared network service, a traffic
 * interceptor and an envelope converter. setBaseUrl changes only Retrofits built later, so a
 * switch takes effect through ApiClient.reset. The converter parses the body and reads code and
 * msg. It then either throws ApiException or converts data to the declared return type.
 */
package com.meituan.qcs.r.module.network.retrofitfactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.network.realcall.RealCallManager;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;

import java.lang.reflect.Type;

/**
 * Builds the Retrofit of the app's API gateway. The gateway answers {"code", "msg", "data"}: code 0
 * gives data converted to the declared type, any other code fails with ApiException.
 */
public final class QcsRetrofitFactory {

    /**
     * volatile, so a URL set on one thread is seen by the next create on another.
     */
    private static volatile String baseUrl = "https://api.prod.example/r/api/";

    private static final Gson GSON = new Gson();

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static Retrofit create() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(NVNetworkCallFactory.create(RealCallManager.getInstance().getNetworkCall()))
                .addConverterFactory(QcsRetrofitFactory::envelopeConverter)
                .addInterceptor(new com.meituan.metricx.qcs.TrafficInterceptor())
                .build();
    }

    private static Converter<ResponseBody, ?> envelopeConverter(final Type type) {
        return body -> {
            JsonElement root;
            try {
                root = JsonParser.parseString(body.string());
            } catch (Exception e) {
                // A body that cannot be read or parsed becomes CODE_EMPTY.
                throw new ApiException(ApiException.CODE_EMPTY, "bad response");
            }
            if (!root.isJsonObject()) {
                throw new ApiException(ApiException.CODE_EMPTY, "bad response");
            }
            JsonObject envelope = root.getAsJsonObject();
            // A missing or null code counts as CODE_EMPTY, so {"data":1} fails with -1 instead of
            // passing as a success.
            int code = envelope.has("code") && !envelope.get("code").isJsonNull() ? envelope.get("code").getAsInt() : ApiException.CODE_EMPTY;
            JsonElement data = envelope.get("data");
            if (code != 0) {
                String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : null;
                // The failure keeps data as JSON text: {"code":5,"msg":"x","data":{"a":1}} throws
                // code 5, msg x and data {"a":1}.
                throw new ApiException(code, msg, data == null || data.isJsonNull() ? null : data.toString());
            }
            // Code 0 with absent or null data hands null to the caller.
            if (data == null || data.isJsonNull()) {
                return null;
            }
            // A String target gets the primitive's text directly.
            if (type == String.class && data.isJsonPrimitive()) {
                return data.getAsString();
            }
            return GSON.fromJson(data, type);
        };
    }
}
