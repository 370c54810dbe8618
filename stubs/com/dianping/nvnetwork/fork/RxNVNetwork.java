// Stand-in for the network SDK's Rx client (com.dianping.nvnetwork.fork): runs a request against
// the local backend stand-in (standin.backend.LocalBackend) instead of the network.
package com.dianping.nvnetwork.fork;

import android.content.Context;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.nio.charset.StandardCharsets;

import rx.Observable;
import standin.backend.LocalBackend;

public final class RxNVNetwork {
    private static final RxNVNetwork INSTANCE = new RxNVNetwork();

    public static RxNVNetwork getInstance(Context context) {
        return INSTANCE;
    }

    /** Runs the request, retrying up to retries more times on an I/O error. */
    public Observable<Response> exec(Request request, int retries) {
        return Observable.fromCallable(() -> {
            com.sankuai.meituan.retrofit2.Request.Builder b = new com.sankuai.meituan.retrofit2.Request.Builder()
                    .url(request.url).method(request.method);
            for (java.util.Map.Entry<String, String> h : request.headers.entrySet()) {
                b.addHeader(h.getKey(), h.getValue() == null ? "" : h.getValue());
            }
            RawResponse raw = LocalBackend.getInstance().answer(b.build());
            ResponseBody body = raw.body();
            byte[] bytes = body == null ? new byte[0] : body.string().getBytes(StandardCharsets.UTF_8);
            return new Response(raw.code(), bytes);
        }).retry(retries);
    }
}
