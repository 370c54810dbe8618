package com.meituan;

import android.app.Activity;
import android.app.Application;

import com.meituan.metrics.cache.MetricsCache;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.model.ExceptionListener;
import com.meituan.metrics.sampler.cpu.CpuMonitor;
import com.meituan.metrics.traffic.BaseConfig;
import com.meituan.metricx.qcs.TrafficInterceptor;
import com.meituan.plugins.mt_flutter_sniffer.FlutterSnifferPlugin;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.module.dn.api.DayNightManager;
import com.meituan.qcs.r.module.dn.api.DayNightMode;
import com.meituan.shadowsong.mss.CrashReport;
import com.meituan.shadowsong.mss.S3Signer;
import com.meituan.snare.ExceptionEvent;
import com.meituan.snare.ExceptionHandler;
import com.meituan.snare.ExceptionHandlerManager;
import com.meituan.snare.SnareInitializer;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 6, 8, 9, 11, 12 and 25. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiscJobsTest {
    @Test
    public void dayNightServiceFoundByItsInterfaceStoresModeAndTellsListeners() {
        Magnet.init(RuntimeEnvironment.getApplication(), null);
        DayNightManager dn = Magnet.getService(DayNightManager.class);
        List<String> heard = new ArrayList<>();
        DayNightManager.ExceptionListener l = (mode, night) -> heard.add(mode + " " + night);
        dn.addExceptionListener(l);
        dn.setDayNightMode(DayNightMode.NIGHT);
        assertTrue(dn.isNight());
        dn.setDayNightMode(DayNightMode.DAY);
        assertEquals(DayNightMode.DAY, dn.getDayNightMode());
        dn.removeExceptionListener(l);
        dn.setDayNightMode(DayNightMode.NIGHT);
        assertEquals(java.util.Arrays.asList("NIGHT true", "DAY false"), heard);
        assertEquals(DayNightMode.AUTO, DayNightMode.fromValue(99));
    }

    @Test
    public void crashHandlersHearEventsTheirFilterAccepts() throws Exception {
        List<ExceptionEvent> got = new ArrayList<>();
        ExceptionHandler h = new ExceptionHandler(RuntimeEnvironment.getApplication()) {
            public void onException(ExceptionEvent event) {
                got.add(event);
            }
        };
        java.io.File tombstones = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "tombstone");
        tombstones.mkdirs();
        new java.io.File(tombstones, "t1").createNewFile();
        ExceptionHandlerManager.register(h);
        // the first registration hands the handler's context to the catcher, which then finds its records
        assertEquals(1, com.meituan.snare.TombstoneManager.getInstance().getTombstones().length);
        SnareInitializer.getInstance().dispatch("main", true, true);
        h.filter = (type, thread, e, handler) -> type == 1;
        SnareInitializer.getInstance().dispatch("worker", true, false);
        ExceptionHandlerManager.unregister(h);
        SnareInitializer.getInstance().dispatch("main", true, true);
        assertEquals(1, got.size());
        assertEquals(1, got.get(0).type);
        assertEquals("main", got.get(0).thread);
    }

    @Test
    public void s3SignatureMatchesThePublishedExamples() {
        CrashReport.accessKey = null;
        Request get = new Request.Builder().url("https://s3.example/johnsmith/photos/puppy.jpg").method("GET").build();
        assertEquals("", S3Signer.buildSignature(get, "Tue, 27 Mar 2007 19:36:42 +0000", Collections.<Header>emptyList()));
        CrashReport.accessKey = "AKIAIOSFODNN7EXAMPLE";
        CrashReport.secretKey = "wJalrXUtnFEMI/K7MDENG/bPxRfiCYEXAMPLEKEY";
        assertEquals("AWS AKIAIOSFODNN7EXAMPLE:bWq2s1WEIj+Ydj0vQ697zp+IXMU=",
                S3Signer.buildSignature(get, "Tue, 27 Mar 2007 19:36:42 +0000", Collections.<Header>emptyList()));
        Request put = new Request.Builder().url("https://s3.example/johnsmith/photos/puppy.jpg").method("PUT")
                .body(new RequestBody("image/jpeg", new byte[94328])).build();
        assertEquals("AWS AKIAIOSFODNN7EXAMPLE:MyyxeRY7whkBe+bq8fHCL/2kKUg=",
                S3Signer.buildSignature(put, "Tue, 27 Mar 2007 21:15:45 +0000", Collections.<Header>emptyList()));
    }

    @Test
    public void s3SignatureCoversSubResourcesButNotOtherQueryParameters() {
        CrashReport.accessKey = "AKIAIOSFODNN7EXAMPLE";
        CrashReport.secretKey = "wJalrXUtnFEMI/K7MDENG/bPxRfiCYEXAMPLEKEY";
        Request list = new Request.Builder().url("https://s3.example/johnsmith/?prefix=photos&max-keys=50&marker=puppy").method("GET").build();
        assertEquals("AWS AKIAIOSFODNN7EXAMPLE:htDYFYduRNen8P9ZfE/s9SuKy0U=",
                S3Signer.buildSignature(list, "Tue, 27 Mar 2007 19:42:41 +0000", Collections.<Header>emptyList()));
        Request acl = new Request.Builder().url("https://s3.example/johnsmith/?acl").method("GET").build();
        assertEquals("AWS AKIAIOSFODNN7EXAMPLE:c2WLPFtWHVgbEmeEG93a4cG37dM=",
                S3Signer.buildSignature(acl, "Tue, 27 Mar 2007 19:44:46 +0000", Collections.<Header>emptyList()));
    }

    @Test
    public void snifferChannelAnswersKnownMethods() {
        List<Object> answers = new ArrayList<>();
        MethodChannel.Result r = new MethodChannel.Result() {
            public void success(Object o) { answers.add(o); }
            public void error(String c, String m, Object d) { answers.add("error"); }
            public void notImplemented() { answers.add("notImplemented"); }
        };
        // the channel as the app's Flutter start registers it
        com.meituan.qcs.r.module.flutter.init.TestFlutterEnv.start(RuntimeEnvironment.getApplication());
        io.flutter.embedding.engine.dart.DartExecutor dart = com.meituan.qcs.r.module.flutter.init.FlutterManager.getEngine().getDartExecutor();
        Map<String, Object> args = new HashMap<>();
        args.put("business", "b");
        args.put("module", "m");
        args.put("type", "t");
        dart.invokeFromDart("mt_flutter_sniffer", new MethodCall("reportException", args), r);
        dart.invokeFromDart("mt_flutter_sniffer", new MethodCall("reportSuccess", args), r);
        dart.invokeFromDart("mt_flutter_sniffer", new MethodCall("other", null), r);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList("success", "success", "notImplemented"), answers);
        List<String> logged = new ArrayList<>();
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("Sniffer")) {
            logged.add(item.type + " " + item.msg);
        }
        assertEquals(java.util.Arrays.asList(android.util.Log.WARN + " b/m/t", android.util.Log.INFO + " b/m/t"), logged);
    }

    @Test
    public void snifferExceptionWithDescriptionAndLogIsReportedAsError() {
        Map<String, Object> args = new HashMap<>();
        args.put("business", "b");
        args.put("module", "m");
        args.put("type", "t");
        args.put("description", "d");
        args.put("log", "l");
        new FlutterSnifferPlugin().onMethodCall(new MethodCall("reportException", args), new MethodChannel.Result() {
            public void success(Object o) { }
            public void error(String c, String m, Object d) { }
            public void notImplemented() { }
        });
        List<org.robolectric.shadows.ShadowLog.LogItem> logged = org.robolectric.shadows.ShadowLog.getLogsForTag("Sniffer");
        assertEquals(android.util.Log.WARN, logged.get(logged.size() - 1).type);
    }

    @Test
    public void cpuIsSampledPerEnabledPage() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CpuMonitor m = new CpuMonitor(true);
        MetricsCache.getInstance().clear();
        m.onPageStart(a);
        m.sample();
        m.sample();   // no time has passed since the last read: sampling goes on
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        m.sample();
        m.onPageStop(a);
        List<ExceptionListener> events = MetricsCache.getInstance().getEvents();
        assertEquals(1, events.size());
        assertEquals(3, ((com.meituan.metrics.sampler.cpu.CpuSampler) events.get(0)).getSampleCount());
        assertEquals(a.getClass().getName(), events.get(0).getPageName());
        JSONObject json = new JSONObject();
        events.get(0).writeJson(json);
        assertEquals("mobile.cpu.avg", json.getJSONArray("metrics").getJSONObject(0).getString("metric"));
        assertTrue(m.getCpuUsage() >= 0);

        MetricsConfigManager.getInstance().setPageEnabled(a.getClass().getName(), false);
        m.onPageStart(a);
        m.sample();
        m.onPageStop(a);
        assertEquals(1, MetricsCache.getInstance().getEvents().size());
    }

    @Test
    public void realTimeMonitorAsksForOverlayPermissionThenDrawsReadings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.meituan.metrics.MetricsEnvironment.getInstance().context = app;
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        new com.meituan.metrics.realtime_monitor.MetricsRealTimeMonitor();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getAction());

        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        com.meituan.metrics.realtime_monitor.MetricsRealTimeMonitor m = new com.meituan.metrics.realtime_monitor.MetricsRealTimeMonitor();
        com.meituan.android.common.metricx.helpers.monitor.MetricsDispatcher.instance.dispatchCpu(12.5);
        com.meituan.android.common.metricx.helpers.monitor.MetricsDispatcher.instance.dispatchCpu(30);
        java.lang.reflect.Field f = m.getClass().getDeclaredField("cpuData");
        f.setAccessible(true);
        com.meituan.metrics.realtime_monitor.MetricSeries cpu = (com.meituan.metrics.realtime_monitor.MetricSeries) f.get(m);
        for (int i = 0; i < 250 && (cpu.values.size() < 2 || cpu.latest != 30); i++) {   // the renderer adds the value, then updates average and latest
            Thread.sleep(20);
        }
        m.destroy();
        assertEquals(30, cpu.latest, 0.0);
        assertEquals(12.5, cpu.min, 0.0);
        assertEquals(21.25, cpu.average, 0.001);
    }

    @Test
    public void trafficInterceptorRecordsSizesAndPassesResponseOn() throws Exception {
        final Request req = new Request.Builder().url("https://api.example/v1/x").method("POST")
                .addHeader("a", "1").body(RequestBody.create("text/plain", "12345")).build();
        final RawResponse resp = new RawResponse() {
            public String url() { return req.url(); }
            public int code() { return 201; }
            public String reason() { return "Created"; }
            public List<Header> headers() { return Collections.singletonList(new Header("k", "v")); }
            public ResponseBody body() { return ResponseBody.create("text/plain", "abc"); }
        };
        RawResponse out = new TrafficInterceptor().intercept(new Interceptor.Chain() {
            public Request request() { return req; }
            public RawResponse proceed(Request r) { return resp; }
        });
        assertEquals(201, out.code());
        assertEquals("abc", out.body().string());
        List<BaseConfig> recent = com.meituan.metrics.traffic.ExceptionHandler.getDefault().recent();
        BaseConfig rec = recent.get(recent.size() - 1);
        assertEquals("POST", rec.method);
        assertEquals(5, rec.requestBodySize);
        assertEquals(3, rec.responseBodySize);
        assertEquals(Collections.singletonList("1"), rec.requestHeaders.get("a"));
    }
}
