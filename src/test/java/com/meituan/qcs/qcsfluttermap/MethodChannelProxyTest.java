/*
 * Runs a method-channel proxy against a Flutter engine's Dart executor, with a handler that
 * records each method name together with the thread it arrived on. A call from a worker thread is
 * held until the main looper runs, while a call made on the main thread is recorded first. A proxy
 * without a channel is shown to do nothing.
 */
package com.meituan.qcs.qcsfluttermap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

/** Calls to Dart made off the main thread are handed to the main thread, in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MethodChannelProxyTest {

    @Test
    public void offMainThreadCallsArriveOnMainThread() throws Exception {
        DartExecutor dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();
        // The list is copy-on-write because the handler could be reached from either thread.
        List<String> got = new CopyOnWriteArrayList<>();
        dart.setDartHandler("navi", (message, reply) ->
                got.add(message.method + "@" + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "bg")));
        MethodChannelProxy proxy = new MethodChannelProxy(new MethodChannel(dart, "navi"));

        Thread worker = new Thread(() -> proxy.invokeMethod("navi#onArrived", null));
        worker.start();
        // join ensures the worker's call has been made before the count is checked, so the zero
        // count shows the call was queued and not simply still in flight.
        worker.join();
        assertEquals(0, got.size());             // not yet: waits for the main thread
        proxy.invokeMethod("navi#onRouteChanged", null);
        // Idling the main looper runs the queued worker call. That is why the call made on the
        // main thread comes first in the list, at index 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertEquals("navi#onRouteChanged@main", got.get(0));
        assertEquals("navi#onArrived@main", got.get(1));

        new MethodChannelProxy(null).invokeMethod("ignored", null);   // no channel: nothing happens
        assertEquals(2, got.size());
    }
}
