/*
 * Posts fingerprint JSON synchronously on the calling thread and turns the parser's verdict into
 * the return value. The two report methods differ only in URL path and the type code handed to the
 * parser. A single OkHttpClient, with at most one interceptor from the Builder, serves all calls,
 * and without a parser every call returns false.
 */
package com.meituan.android.common.dfingerprint.impl;

import com.meituan.android.common.dfingerprint.DFPConfigs;
import com.meituan.android.common.dfingerprint.network.ContentType;
import com.meituan.android.common.dfingerprint.network.IResponseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a fingerprint report as a synchronous POST to DFPConfigs.serverUrl + the API path and
 * hands the reply (or the failure) to the parser.
 */
public class DFPReporter {
    public static final String PATH_SIGN = "/v5/sign";
    public static final String PATH_DEVICE_INFO = "/v5/device-info";
    /**
     * Type codes passed to IResponseParser.onResponse so it can tell which call the reply belongs
     * to.
     */
    public static final int TYPE_SIGN = 1;
    public static final int TYPE_DEVICE_INFO = 2;

    private final OkHttpClient client;
    private final IResponseParser parser;

    DFPReporter(Builder builder) {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        if (builder.interceptor != null) {
            b.addInterceptor(builder.interceptor);
        }
        this.client = b.build();
        this.parser = builder.parser;
    }

    public boolean reportDFPIDSync(String json, ContentType type) {
        return post(PATH_SIGN, TYPE_SIGN, json, type);
    }

    public boolean reportDeviceInfo(String json, ContentType type) {
        return post(PATH_DEVICE_INFO, TYPE_DEVICE_INFO, json, type);
    }

    private boolean post(String path, int dfpType, String json, ContentType type) {
        // DFPConfigs.serverUrl is read on each call, so a changed URL applies to later requests.
        Request request = new Request.Builder()
                .url(DFPConfigs.serverUrl + path)
                .post(RequestBody.create(json, MediaType.parse(type.mediaType)))
                .build();
        Call call = client.newCall(request);
        // Taken just before execute, so the parser can work out the call's duration.
        long start = System.currentTimeMillis();
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            // Network failures go to onError instead of onResponse.
            return parser != null && parser.onError(call, e);
        }
        try {
            return parser != null && parser.onResponse(response, start, dfpType);
        } finally {
            response.close();
        }
    }

    public static class Builder {
        okhttp3.Interceptor interceptor;
        IResponseParser parser;

        /**
         * Replaces any earlier interceptor; only the last one is installed.
         */
        public Builder addInterceptor(okhttp3.Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder addResponseParser(IResponseParser parser) {
            this.parser = parser;
            return this;
        }

        public DFPReporter build() {
            return new DFPReporter(this);
        }
    }
}
