package com.sankuai.ehcore.module.net;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.util.JsonUtils;
import com.sankuai.ehcore.util.UrlUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import org.json.JSONObject;

import java.io.InterruptedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the API responses fetched ahead of a page, by url, until the page reads them through
 * the eh.prefetchApi bridge call.
 */
public class EHApiFetcher {
    public enum ApiState { NONE, INIT, BUSY, RESPONSE, TIMEOUT, ERROR, CONSUMED }

    /** Work run later by the fetcher (for example a bridge answer waiting for a pending result). */
    public interface FetchTask {
        void execute();
    }

    /** What a fetch reports to. */
    public interface FetchCallback {
    }

    public static class ApiResult implements FetchCallback {
        public final String url;
        public volatile boolean pending;
        public volatile FetchTask callback;
        public volatile ApiState state = ApiState.NONE;
        public JSONObject data = new JSONObject();

        public ApiResult(String url) {
            this.url = url;
        }

        /**
         * Moving a pending result to a final state (response, timeout, error, consumed) ends the
         * wait and runs the waiting callback once.
         */
        public void setState(ApiState newState) {
            FetchTask toRun = null;
            synchronized (this) {
                this.state = newState;
                boolean done = newState == ApiState.RESPONSE || newState == ApiState.TIMEOUT
                        || newState == ApiState.ERROR || newState == ApiState.CONSUMED;
                if (newState == ApiState.INIT || newState == ApiState.BUSY) {
                    pending = true;
                } else if (done && pending) {
                    pending = false;
                    toRun = callback;
                    callback = null;
                }
            }
            if (toRun != null) {
                toRun.execute();
            }
        }
    }

    private final Map<String, ApiResult> results = new LinkedHashMap<>();

    /** Starts tracking a request for url; it stays pending until a response or error arrives. */
    public synchronized ApiResult start(String url) {
        ApiResult r = new ApiResult(url);
        results.put(url, r);
        r.setState(ApiState.BUSY);
        return r;
    }

    /**
     * Fetches the APIs remote config lists for the page url through the EH net service; each
     * result is kept under its API url.
     */
    public void fetchFor(String pageUrl) {
        Map<String, JsonElement> entry = UrlUtils.selectBestEntry(HornConfig.getApis(), "", pageUrl);
        if (entry == null) {
            return;
        }
        for (JsonElement api : JsonUtils.toJsonArray(entry.get("list"))) {
            final String url = JsonUtils.getString(api, "");
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            start(url);
            EHNetServiceFactory.getInstance().createConfiguredService().prefetchApi(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            EHApiFetcher.this.onResponse(url, new JSONObject(response.body().string()));
                        } else {
                            onError(url, "HTTP " + response.code(), false);
                        }
                    } catch (Exception e) {
                        onError(url, e.getMessage(), false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    onError(url, t.getMessage(), t instanceof InterruptedIOException);
                }
            });
        }
    }

    public void onResponse(String url, JSONObject body) {
        ApiResult r = get(url);
        if (r == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("data", body);
        } catch (Exception ignored) {
        }
        r.data = data;
        r.setState(ApiState.RESPONSE);
    }

    public void onError(String url, String errMsg, boolean timeout) {
        ApiResult r = get(url);
        if (r == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("errMsg", errMsg);
        } catch (Exception ignored) {
        }
        r.data = data;
        r.setState(timeout ? ApiState.TIMEOUT : ApiState.ERROR);
    }

    private synchronized ApiResult get(String url) {
        return results.get(url);
    }

    /**
     * The result stored for url; failing an exact match, one whose url without query and
     * fragment is the same (the caller then tells the two apart).
     */
    public synchronized ApiResult getResultByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ApiResult exact = results.get(url);
        if (exact != null) {
            return exact;
        }
        String base = UrlUtils.stripQueryAndFragment(url);
        for (ApiResult r : results.values()) {
            if (base != null && base.equals(UrlUtils.stripQueryAndFragment(r.url))) {
                return r;
            }
        }
        return null;
    }

    public static final class ApiStateSwitchMap {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Indexed by ApiState ordinal; each slot holds the case number, 1 to 7, for that state. Any
         * slot not set below stays 0.
         */
        public static final int[] $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState = new int[EHApiFetcher.ApiState.values().length];

        static {
            // Each lookup is guarded on its own. If a constant is missing, the NoSuchFieldError is
            // swallowed, only that slot stays 0, and the remaining slots still fill.
            try {
                $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.NONE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.INIT.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.BUSY.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.RESPONSE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.TIMEOUT.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.ERROR.ordinal()] = 6;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.CONSUMED.ordinal()] = 7;
            } catch (NoSuchFieldError e) {}
        }
    }
}
