/*
 * Starts a test Flutter engine and installs a Dart-side handler on the event channel that records
 * each message as a "method:arguments" string. Three events are sent: one before listen, one
 * between listen and cancel, and one after cancel. Only the middle one must arrive. The main
 * looper is idled after the sends so that any posted delivery has run before the list is checked.
 */
package com.meituan.qcs.rider.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

/** Native page events reach the Dart listener of "qcs.r.eventchannel" only while it listens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QcsrPageObserverTest {

    @Test
    public void eventsReachDartWhileListening() {
        TestFlutterEnv.start(RuntimeEnvironment.getApplication());
        DartExecutor dart = FlutterManager.getEngine().getDartExecutor();
        List<Object> received = new ArrayList<>();
        // A map's toString renders the argument as {page=home}, so the expected entry is
        // "event:{page=home}".
        dart.setDartHandler("qcs.r.eventchannel", (message, reply) -> received.add(message.method + ":" + message.arguments));

        // Sent while Dart is not listening; the final assert shows it is dropped rather than held
        // and delivered at listen.
        QcsrPageObserver.getInstance().sendEvent(Collections.singletonMap("page", "early"));
        // Simulates Dart calling listen on the channel; the reply is passed as null because the
        // test ignores it.
        dart.invokeFromDart("qcs.r.eventchannel", new MethodCall("listen", null), null);
        QcsrPageObserver.getInstance().sendEvent(Collections.singletonMap("page", "home"));
        shadowOf(Looper.getMainLooper()).idle();
        dart.invokeFromDart("qcs.r.eventchannel", new MethodCall("cancel", null), null);
        QcsrPageObserver.getInstance().sendEvent(Collections.singletonMap("page", "late"));
        // The looper is idled after the late send so that a wrongly delivered event would already
        // be in the list when it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("event:{page=home}"), received);
    }
}
