/*
 * Wraps system data lookups for one business key so that repeated calls can be served from a
 * shared time-limited cache and throttled per key and method. A caller passes a method code, a
 * time limit and a DataFetcher to fetch. Depending on the cache mode in ReportConfig, fetch either
 * loads directly or checks TimedCache first, then asks the instance's CallLimiter before loading.
 * Every path is logged and reported to Sniffer with a result code.
 */
package com.meituan.android.common.locate.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.provider.LocationProvider2;
import com.meituan.android.common.locate.reporter.ReportConfig;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MtBaseManager";
    public String bizKey;
    public CallLimiter callLimiter;
    public Context context;

    /**
     * Callback pair supplied by the caller: load performs the real lookup, and onLoaded is told
     * about data only when fetch returns a cached value.
     */
    abstract static class DataFetcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DataFetcher() {
        }

        public abstract Object load();

        public void onLoaded(Object data) {
        }
    }

    /**
     * Each method first asks PatchProxy whether a replacement is registered; if so, the call is
     * forwarded and the body is skipped.
     */
    public BaseManager(@NonNull Context context, @NonNull String bizKey) {
        Object[] objArr = {context, bizKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6a492df75568d68f1d552a04949c327c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6a492df75568d68f1d552a04949c327c");
            return;
        }
        // Created before the null check, so a manager built with a null context still has a
        // limiter, but its context and bizKey stay null.
        this.callLimiter = new CallLimiter();
        if (context == null) {
            return;
        }
        // An empty key fails fast only in debug builds; release builds continue with the empty
        // key.
        if (TextUtils.isEmpty(bizKey) && LocationUtils.isDebugVersion(context)) {
            throw new RuntimeException("bizKey Can not be empty！！！");
        }
        // The application context is kept when available so the manager does not hold on to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.bizKey = bizKey;
    }

    // mode 1: caching only for biz keys in the configured comma-separated list; mode 2: caching for all
    private boolean isCacheEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0c9dda0da418bf06cae331256380bb07", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0c9dda0da418bf06cae331256380bb07")).booleanValue();
        }
        ReportConfig config = ReportConfig.getInstance(LocationProvider2.context);
        if (config != null && (config.cacheMode == 1 || config.cacheMode == 2)) {
            String whitelist = config.bizKeyWhitelist;
            if (config.cacheMode == 1) {
                // Commas are added around both the list and the key so that only whole entries
                // match; with the list "ab,cd", the key "cd" matches ",cd," but the key "c" does
                // not match.
                if (TextUtils.isEmpty(whitelist) || !("," + whitelist + ",").contains("," + this.bizKey + ",")) {
                    return false;
                }
                return true;
            }
            return config.cacheMode == 2;
        }
        return false;
    }

    /**
     * The limit serves both as the maximum age of a cached value and as the minimum gap between
     * real loads for this key and method.
     */
    public final Object fetch(String methodCode, long limit, @NonNull DataFetcher fetcher) {
        Object[] objArr = {methodCode, Long.valueOf(limit), fetcher};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dbbdf337f102008deeb8fd2eb5a6b026", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dbbdf337f102008deeb8fd2eb5a6b026");
        }
        // result codes: 0 loaded from system, 1 served from cache, 2 blocked by the call limit
        if (!isCacheEnabled()) {
            // With caching off there is no throttling, so every call reaches the system.
            logAndReport(methodCode, limit, Sniffer.RESULT_LOADED);
            return fetcher.load();
        }
        // The cache is keyed by method code alone, so a value loaded for one business key can be
        // returned to another.
        Object cached = TimedCache.getInstance().get(methodCode, limit);
        if (cached != null) {
            fetcher.onLoaded(cached);
            logAndReport(methodCode, limit, Sniffer.RESULT_CACHED);
            return cached;
        } else if (this.callLimiter.tryAcquire(this.bizKey, methodCode, limit)) {
            // The limiter has already passed at this point, so a failed or null load still uses up
            // the current window.
            Object loaded = fetcher.load();
            logAndReport(methodCode, limit, Sniffer.RESULT_LOADED);
            if (loaded == null) {
                return null;
            }
            // Empty lists, maps and sets are returned but not cached, so the next call past the
            // limit tries again instead of reusing an empty result.
            if (!(loaded instanceof List) || ((List) loaded).size() != 0) {
                if (!(loaded instanceof Map) || ((Map) loaded).size() != 0) {
                    if (!(loaded instanceof Set) || ((Set) loaded).size() != 0) {
                        TimedCache.getInstance().put(methodCode, loaded);
                        return loaded;
                    }
                    return loaded;
                }
                return loaded;
            }
            return loaded;
        } else {
            // Throttled calls return null, which the caller cannot tell apart from a load that
            // returned null.
            logAndReport(methodCode, limit, Sniffer.RESULT_LIMITED);
            return null;
        }
    }

    /**
     * Writes a debug line and sends the business key, method code and result code to Sniffer.
     */
    private void logAndReport(String methodCode, long limit, int result) {
        Object[] objArr = {methodCode, Long.valueOf(limit), Integer.valueOf(result)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "47141ec10eaa96ad8618b9a9c4d9f266", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "47141ec10eaa96ad8618b9a9c4d9f266");
            return;
        }
        LogUtils.d("MtBaseManager bizKey:" + this.bizKey + " methodCode:" + methodCode + " duration:" + limit + " " + Sniffer.describeResult(result));
        Sniffer.report(this.bizKey, methodCode, result);
    }
}
