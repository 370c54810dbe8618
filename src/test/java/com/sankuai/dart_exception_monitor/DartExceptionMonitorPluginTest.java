package com.sankuai.dart_exception_monitor;

import static org.junit.Assert.*;
import android.app.Application;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import io.flutter.plugin.common.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DartExceptionMonitorPluginTest {
    private static final class Result implements MethodChannel.Result {
        final List<Object> out = new ArrayList<>();
        @Override public void success(Object o) { out.add(o); }
        @Override public void error(String c, String m, Object d) { out.add("error " + c); }
        @Override public void notImplemented() { out.add("notImplemented"); }
    }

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
    public void reportDartCrashSendsACutBabelLogWithTheDeviceFields() throws Exception {
        DartExceptionMonitorPlugin plugin = new DartExceptionMonitorPlugin();
        Result result = new Result();
        plugin.onMethodCall(new MethodCall("getPlatformVersion", null), result);
        assertEquals("Android " + android.os.Build.VERSION.RELEASE, result.out.get(0));

        ExceptionMonitor.getInstance().init(RuntimeEnvironment.getApplication(), new AppInfo() {
            @Override public String getToken() { return "tok"; }
            @Override public String getUuid() { return "uu"; }
            @Override public boolean isAppForeground() { return true; }
        });
        StringBuilder crash = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            crash.append(i % 10);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("crashInfo", crash.toString());
        Map<String, Object> extra = new HashMap<>();
        extra.put("lastPage", "home");
        args.put("extra", extra);
        plugin.onMethodCall(new MethodCall("reportDartCrash", args), result);
        assertEquals(null, result.out.get(1));

        Log log = null;
        for (int i = 0; i < 500 && log == null; i++) {
            Thread.sleep(20);
            log = lastWithTag("fmp");
        }
        assertEquals("fe_perf_babel_public", log.reportChannel);
        assertEquals("tok", log.token);
        assertEquals(crash.substring(0, 99), log.optional.get("message"));
        assertEquals("home", log.optional.get("lastPage"));
        assertEquals("foreground", log.optional.get("applicationState"));
        assertTrue(log.optional.containsKey("screen"));
    }
}
