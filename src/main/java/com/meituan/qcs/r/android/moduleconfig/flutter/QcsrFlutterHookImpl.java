/*
 * Implements the Flutter module's host hook, answering Flutter-side calls from native app state.
 * URLs come from AppConstants, the network environment from DevEnvironmentManager and a flag from
 * ConfigManager. Metric and page-view reports go to the shared CatReportClient or to a lazily
 * created m instance. Every method except smellBusinessLog and getVersionName first lets
 * PatchProxy run a redirect from changeRedirect. The only mutable state is catReporter, created on
 * first use and reused afterwards.
 */
package com.meituan.qcs.r.android.moduleconfig.flutter;

import android.support.annotation.NonNull;

import com.dianping.monitor.impl.m;
import com.meituan.android.time.TrustedTimeManager;
import com.meituan.qcs.tenant.android.AppConstants;
import com.meituan.qcs.r.android.report.CatReportClient;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.dev.DevEnvironmentManager;
import com.meituan.qcs.r.module.flutter.inter.IFlutterHook;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class QcsrFlutterHookImpl implements IFlutterHook {
    private static final String TAG = "QcsrFlutterHookImpl";
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Null until getCatReporter first runs; reporting code reads it only through that method.
     */
    public m catReporter;

    @Override
    public String baseUrl() {
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ccc5ea8a409acf5790e14873a43b1948", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ccc5ea8a409acf5790e14873a43b1948") : AppConstants.H5Urls.getApiHost();
    }

    @Override
    public void smellBusinessLog(Class cls, String tag, String message) {
    }

    @Override
    public String getVersionName() {
        // A hard-coded literal, independent of the installed package's metadata.
        return "2.5.82";
    }

    @Override
    public void catReport(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeRedirect, false, "bb6dea6fd61387216fd1012a888fe5cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeRedirect, false, "bb6dea6fd61387216fd1012a888fe5cc");
            return;
        }
        // Each optional key has a default: command "", code 0, time 0, extend "" and samplingRate
        // 100. samplingRate arrives as a Double fraction and is scaled to a truncated whole
        // percentage, so 0.257 gives 25. Present values must be String, Integer or Double as cast,
        // or a ClassCastException is thrown. A present but null code, time or samplingRate throws
        // NullPointerException on unboxing.
        CatReportClient.getInstance().reportPv(TrustedTimeManager.currentTimeMillis(), map.containsKey("command") ? (String) map.get("command") : "", 0, 0, map.containsKey("code") ? ((Integer) map.get("code")).intValue() : 0, 0, 0, map.containsKey("time") ? ((Integer) map.get("time")).intValue() : 0, "", map.containsKey("extend") ? (String) map.get("extend") : "", map.containsKey("samplingRate") ? (int) (((Double) map.get("samplingRate")).doubleValue() * 100.0d) : 100);
    }

    @Override
    public boolean isOnLineNetEnv() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "9e412e9e3fbc88cc2b0f261f1d687448", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "9e412e9e3fbc88cc2b0f261f1d687448")).booleanValue();
        }
        // Only DEV and UAT count as offline; every other enum value is treated as online.
        switch (DevEnvironmentManager.getInstance().getNetEnvironment()) {
            case DEV:
            case UAT:
                return false;
            default:
                return true;
        }
    }

    @Override
    public String getIntelligentCustomerServiceUrl(Map<String, Object> map) {
        // The "type" entry must be present and an Integer, or unboxing or the cast throws. The
        // full map is also passed along.
        return PatchProxy.isSupport(new Object[]{map}, this, changeRedirect, false, "184413b8a333f72f17cadeecd18cb047", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[]{map}, this, changeRedirect, false, "184413b8a333f72f17cadeecd18cb047") : AppConstants.CustomerServiceUrls.getServiceUrl(((Integer) map.get("type")).intValue(), map);
    }

    @Override
    public void reportFlutterMetricsByCat(@NonNull String key, @NonNull List<Float> values, @NonNull Map<String, String> tags) {
        if (PatchProxy.isSupport(new Object[]{key, values, tags}, this, changeRedirect, false, "0f558e9bccf134275b87fa500bcf30e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, values, tags}, this, changeRedirect, false, "0f558e9bccf134275b87fa500bcf30e3");
            return;
        }
        // Values go in under key first, then each tag entry as a key/value pair, and the
        // no-argument a call comes last. Each step uses the same cached instance.
        getCatReporter().a(key, values);
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            getCatReporter().a(entry.getKey(), entry.getValue());
        }
        getCatReporter().a();
    }

    private m getCatReporter() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "f0043b862bcb76971d25161a45f85d82", 4611686018427387904L)) {
            return (m) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "f0043b862bcb76971d25161a45f85d82");
        }
        // Built with code 263 and AppContext.context on the first call and kept, so later metric
        // reports reuse one object.
        if (this.catReporter == null) {
            this.catReporter = new m(263, AppContext.context);
        }
        return this.catReporter;
    }

    @Override
    public boolean banFlutterPageExitAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "1a82cb009e8166e47c1849015eb95636", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "1a82cb009e8166e47c1849015eb95636")).booleanValue();
        }
        // Read from the current config on each call, so a config refresh changes the answer for
        // the next page.
        return ConfigManager.getInstance().getConfig().banFlutterPageExitAnimation;
    }
}
