/*
 * Starts the whole application with the agreement accepted, then calls the dart_exception_monitor
 * channel as Dart would. getPlatformVersion answers with the Android release, and reportDartCrash
 * hands a crash on to be logged. The test then polls the reported logs for the newest one tagged
 * fmp and checks its channel, its token and the app details in its optional map.
 */
package com.sankuai.dart_exception_monitor;

import static org.junit.Assert.*;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.module.toolkit.UUIDProvider;
import com.meituan.qcs.tenant.android.MApplication;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/** A Dart crash from the app's Flutter side goes out as a Babel log with the app's details. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class DartExceptionMonitorPluginTest {
    /**
     * Collects every reply in order, so one instance serves both calls: index 0 is the version and
     * index 1 the crash report's reply.
     */
    private static final class Result implements MethodChannel.Result {
        final List<Object> out = new ArrayList<>();
        @Override public void success(Object o) { out.add(o); }
        @Override public void error(String c, String m, Object d) { out.add("error " + c); }
        @Override public void notImplemented() { out.add("notImplemented"); }
    }

    /**
     * Scans from the end so the most recent log with the tag wins when several exist.
     */
    private static Log lastWithTag(String tag) {
        List<Log> logs = Babel.reported();
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (tag.equals(logs.get(i).tag)) {
                return logs.get(i);
            }
        }
        return null;
    }

    @Test
    public void aDartCrashOfTheAppsFlutterSideIsReportedWithTheAppsDetails() throws Exception {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        DartExecutor dart = FlutterManager.getEngine().getDartExecutor();
        Result result = new Result();
        dart.invokeFromDart("dart_exception_monitor", new MethodCall("getPlatformVersion", null), result);
        assertEquals("Android " + android.os.Build.VERSION.RELEASE, result.out.get(0));

        StringBuilder crash = new StringBuilder();
        // 150 characters of repeating digits, longer than the 100 that the report keeps.
        for (int i = 0; i < 150; i++) {
            crash.append(i % 10);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("crashInfo", crash.toString());
        Map<String, Object> extra = new HashMap<>();
        extra.put("lastPage", "home");
        args.put("extra", extra);
        dart.invokeFromDart("dart_exception_monitor", new MethodCall("reportDartCrash", args), result);
        assertEquals(null, result.out.get(1));

        Log log = null;
        // The log appears asynchronously, so this polls every 20 ms for up to 500 tries, about 10
        // seconds.
        for (int i = 0; i < 500 && log == null; i++) {
            Thread.sleep(20);
            log = lastWithTag("fmp");
        }
        assertEquals("fe_perf_babel_public", log.reportChannel);
        assertEquals(app.getString(com.meituan.qcs.tenant.android.R.string.perf_token), log.token);
        assertEquals("2.5.82", log.optional.get("appVersion"));
        assertEquals(app.getString(com.meituan.qcs.tenant.android.R.string.app_name), log.optional.get("appName"));
        assertEquals(UUIDProvider.getUuid(), log.optional.get("uuid"));
        // The message is the first 100 characters of the 150-character crash string.
        assertEquals(crash.substring(0, 100), log.optional.get("message"));
        assertEquals("home", log.optional.get("lastPage"));
        // With no activity started in this test, the reported state is background.
        assertEquals("background", log.optional.get("applicationState"));
    }
}
