/*
 * Exercises the debug kit's location settings over the Flutter method channel, the way Dart calls
 * them. cacheValue sends a "cacheValue" call on the "QcsrService" channel and returns the Java
 * handler's reply. The test reads defaults, writes three keys, reads them back along with one key
 * it never wrote, then writes null to two keys and sees their defaults again. TestFlutterEnv.start
 * runs first so that FlutterManager has an engine to dispatch on.
 */
package com.meituan.qcs.r.module.dev.core.lbs;

import android.app.Application;

import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;

/** The debug kit's location settings, set and read by Dart through "cacheValue" (ILbsDebugConfig -> ILbsDebugConfigImpl). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LbsDebugConfigJobTest {

    /**
     * "update" true writes "new" under "key"; false reads the key and ignores "new". The reply
     * starts as "no reply", and error and notImplemented become marker strings, so a failed
     * assertion shows which path the handler took.
     */
    private static Object cacheValue(String key, boolean update, Object value) {
        Map<String, Object> args = new HashMap<>();
        args.put("key", key);
        args.put("update", update);
        args.put("new", value);
        AtomicReference<Object> reply = new AtomicReference<>("no reply");
        FlutterManager.getEngine().getDartExecutor().invokeFromDart("QcsrService", new MethodCall("cacheValue", args),
                new MethodChannel.Result() {
                    @Override public void success(Object r) { reply.set(r); }
                    @Override public void error(String c, String m, Object d) { reply.set("error " + c); }
                    @Override public void notImplemented() { reply.set("notImplemented"); }
                });
        // The reply is read at once, so the handler must answer before invokeFromDart returns.
        return reply.get();
    }

    @Test
    public void mockLocationAndMapTypesAreKeptAndNullResetsThem() {
        TestFlutterEnv.start(RuntimeEnvironment.getApplication());
        // Before any write, the location reads as an empty string and a map type reads as 0.
        assertEquals("", cacheValue("debugkit_mockLocation", false, null));
        assertEquals(0, cacheValue("debugkit_mockNavMapType", false, null));

        String location = "{\"lat\":39.9,\"lng\":116.4}";
        // Every write answers Boolean.TRUE.
        assertEquals(Boolean.TRUE, cacheValue("debugkit_mockLocation", true, location));
        assertEquals(Boolean.TRUE, cacheValue("debugkit_mockNavMapType", true, 2));
        assertEquals(Boolean.TRUE, cacheValue("debugkit_defaultNavConfig", true, "inner"));
        assertEquals(location, cacheValue("debugkit_mockLocation", false, null));
        assertEquals(2, cacheValue("debugkit_mockNavMapType", false, null));
        // The location map type was never written, so it still reads 0 after the nav map type was
        // set to 2; the two are separate keys.
        assertEquals(0, cacheValue("debugkit_mockLocMapType", false, null));
        assertEquals("inner", cacheValue("debugkit_defaultNavConfig", false, null));

        // Writing null resets a key: afterwards the location reads "" again and the nav map type
        // reads 0.
        cacheValue("debugkit_mockLocation", true, null);
        cacheValue("debugkit_mockNavMapType", true, null);
        assertEquals("", cacheValue("debugkit_mockLocation", false, null));
        assertEquals(0, cacheValue("debugkit_mockNavMapType", false, null));
    }
}
