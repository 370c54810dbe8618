/*
 * Receives Flutter frame-rate samples under the message "fpsBabelReport" and forwards them as two
 * metric events to Babel logging. onMethodCall passes the payload to reportFps, which reads the
 * nested "fpsBabelEvent" map and trims its page route to the last path segment. It then calls
 * reportMetric once for the average and once for the minimum fps. reportMetric builds a
 * ReportEvent with the shared channel name, the metric key as category and extras from
 * buildExtras, and report turns it into a Babel Log. The callback is answered with true whether
 * reporting ran or was skipped.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.qcs.rider.plugins.PluginRegistry;
import com.meituan.qcs.r.plugins.bean.ReportEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xservicekit.handler.MessageHandler;
import xservicekit.handler.MessageResult;

public final class FpsReportHandler implements MessageHandler<Boolean> {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Channel name given to every event; report passes it on as the Babel report channel.
     */
    private static final String metricsSource = "met_metrics_mobile";
    /**
     * The two metric keys become the event category and then the Babel tag, so one sample yields
     * two separate entries.
     */
    private static final String avgFpsKey = "mobile.flutter.avgFps";
    private static final String minFpsKey = "mobile.flutter.minFps";

    public FpsReportHandler() {

    }

    @Override
    public final List<String> handleMessageNames() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e475cb24abf348422c09888591dafe83", 4611686018427387904L)) {
            return (List)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e475cb24abf348422c09888591dafe83");
        } else {
            List<String> list = new ArrayList();
            list.add("fpsBabelReport");
            return list;
        }
    }

    @Override
    public final Object getContext() {
        return null;
    }

    @Override
    public final void setContext(Object payload) {
    }

    @Override
    public final String service() {
        return "QcsrService";
    }

    @Override
    public final boolean onMethodCall(String eventName, Map paramMap, MessageResult<Boolean> iCallback) {
        Object[] objArr = new Object[]{eventName, paramMap, iCallback};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f6a8ba656e88076fbe49d03ff2f37f61", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f6a8ba656e88076fbe49d03ff2f37f61")).booleanValue();
        }
        reportFps(paramMap, iCallback);
        return true;
    }


    private void reportFps(Map paramMap, MessageResult<Boolean> iCallback) {
        if (PatchProxy.isSupport(new Object[]{paramMap,iCallback}, this, quickRedirect, false, "bd44d9bcc0867297a37892ad81c0832f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paramMap,iCallback}, this, quickRedirect, false, "bd44d9bcc0867297a37892ad81c0832f");
        } else {
            // A null payload or a missing "fpsBabelEvent" entry skips reporting, but the callback
            // is still answered with true below.
            if (paramMap != null) {
                Map<String, Object> fpsEvents = (Map<String, Object>) paramMap.get("fpsBabelEvent");
                if (fpsEvents != null) {
                    String pageString = lastPathSegment((String)fpsEvents.get("page"));
                    // Both entries are cast to Double and unboxed, so the payload must carry
                    // "avgFps" and "minFps" as Double values.
                    double avgFps = (Double) fpsEvents.get("avgFps");
                    double minFps = (Double) fpsEvents.get("minFps");
                    reportMetric(pageString,avgFps,avgFpsKey);
                    reportMetric(pageString,minFps,minFpsKey);
                }
            }
            // A callback is required here because it is used without a null check.
            iCallback.success(true);
        }
    }

    // Keeps only the part of the page route after the last '/'.
    private String lastPathSegment(String pageString){
        if (PatchProxy.isSupport(new Object[]{pageString}, this, quickRedirect, false, "c581e9d00d49a5407720e88d8174d5ad", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{pageString}, this, quickRedirect, false, "c581e9d00d49a5407720e88d8174d5ad");
        }else {
            // Example: "pages/order/detail" splits into three parts and gives "detail", and
            // "home/" gives "home". A null or empty route is returned unchanged. "/" splits into
            // an empty array because trailing empty strings are dropped, so "/" itself is
            // returned.
            if(!TextUtils.isEmpty(pageString)){
                String[] paths = pageString.split("/");
                if (paths.length > 0) {
                    return paths[paths.length-1];
                }
            }
        }

        return pageString;
    }
    private void reportMetric(String page,double value,String key){
        if (PatchProxy.isSupport(new Object[]{page,value,key}, this, quickRedirect, false, "d9232b1a125e4356ca64dd583e66ec1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page,value,key}, this, quickRedirect, false, "d9232b1a125e4356ca64dd583e66ec1b");
        } else {
            // The builder's fields are set directly, and withValue returns the builder that is
            // used from then on.
            final ReportEvent.ReportEventBuilder builder = ReportEvent.builder();
            builder.name = metricsSource;
            builder.category = key;
            final ReportEvent.ReportEventBuilder event = builder.withValue(value);
            // A fresh extras map is built for each event, so the average and minimum events do not
            // share one map.
            event.params = buildExtras(page);
            report(event.build());
        }
    }

    private Map<String,Object> buildExtras(String page){
        if (PatchProxy.isSupport(new Object[]{page}, this, quickRedirect, false, "1d783b39165b455a8f0923245843b93e", 4611686018427387904L)) {
            return (Map<String,Object>) PatchProxy.accessDispatch(new Object[]{page}, this, quickRedirect, false, "1d783b39165b455a8f0923245843b93e");
        } else {
            // Extras attached to each metric: the trimmed page name, the Android release string, a
            // fixed platform name and the app version.
            final Map<String,Object> extras = new HashMap<>();
            extras.put("pageName",page);
            extras.put("osVersion", Build.VERSION.RELEASE);
            extras.put("platform", "android");
            extras.put("appVersion", AppInfo.getAppVersion());
            return extras;
        }
    }

    public final void report(final ReportEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "0f81a21b385e3b8b517cdca687f739b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "0f81a21b385e3b8b517cdca687f739b5");
        } else {
            // Null events are dropped without logging.
            if (event == null) {
                return;
            }
            // Each ReportEvent field maps to one Log builder call: name to reportChannel, category
            // to tag, value to value, and params to optional.
            final Log log = new Log.Builder("")
                    .reportChannel(event.name)
                    .tag(event.category)
                    .value(event.value)
                    .optional(event.params)
                    .build();
            Babel.log(log);
        }
    }


    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "8ab6e50c3de582b06bf216e5d6f82d9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "8ab6e50c3de582b06bf216e5d6f82d9e");
        } else {
            // Each call registers a new instance.
            PluginRegistry.getInstance().register(new FpsReportHandler());
        }
    }

}
