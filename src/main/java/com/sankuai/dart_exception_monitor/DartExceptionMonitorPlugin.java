/*
 * Connects Flutter to the native monitor over a method channel named dart_exception_monitor,
 * registered through either the legacy registrar or the embedding's attach callback.
 * getPlatformVersion answers with the Android release string. reportDartCrash takes a crashInfo
 * string and an optional extra map and, once ExceptionMonitor has device info from init, queues a
 * ReportRunnable on TaskExecutor to send it. Any other method name is answered as not implemented.
 */
package com.sankuai.dart_exception_monitor;

import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * DartExceptionMonitorPlugin
 */
public final class DartExceptionMonitorPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String channelName = "dart_exception_monitor";
    /// The MethodChannel used for the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the plugin is detached from the Flutter Engine
    private MethodChannel channel;

    /// Registration through the legacy plugin API.
    /// This static function is equivalent to onAttachedToEngine; only one of onAttachedToEngine
    /// or registerWith will be called, depending on the host project.
    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.isSupport(new Object[]{registrar}, null, changeQuickRedirect, true, "ab469c70f836e0e81c4afa84b5a061c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{registrar}, null, changeQuickRedirect, true, "ab469c70f836e0e81c4afa84b5a061c4");
            return;
        }
        // The legacy path keeps no field reference, so onDetachedFromEngine has nothing to clear
        // for it.
        final MethodChannel channel = new MethodChannel(registrar.messenger(), channelName);
        channel.setMethodCallHandler(new DartExceptionMonitorPlugin());
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        if (PatchProxy.isSupport(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, "94dd9339c01f251d2051d5d14eedcf9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, "94dd9339c01f251d2051d5d14eedcf9e");
            return;
        }
        // The channel is kept in a field so that detaching can remove the handler later.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), channelName);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.isSupport(new Object[]{binding}, this, changeQuickRedirect, false, "0a409b652d1b299b46366d4159f474da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{binding}, this, changeQuickRedirect, false, "0a409b652d1b299b46366d4159f474da");
            return;
        }
        // Clearing the handler stops further Dart calls from reaching this instance, and the null
        // check makes a repeated detach harmless.
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
    }

    @Override
    public void onMethodCall(MethodCall call, @NonNull MethodChannel.Result result) {
        if (PatchProxy.isSupport(new Object[]{call, result}, this, changeQuickRedirect, false, "b166d46af1cae006c88c70eed1e51bca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{call, result}, this, changeQuickRedirect, false, "b166d46af1cae006c88c70eed1e51bca");
            return;
        }
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("reportDartCrash")) {
            // Starts as an empty map so that, if reading the extra argument throws, the report
            // still carries a non-null map; a null result from the read replaces it, which
            // ReportRunnable tolerates.
            Map extra = new HashMap();
            String crashInfo = call.argument("crashInfo");
            try {
                extra = call.argument("extra");
                // extra - {"lastPage":"xxx","optional_channel":"xxx"}
            } catch (Exception e) {
                e.printStackTrace();
            }
            ExceptionMonitor dartMonitor = ExceptionMonitor.getInstance();
            // Uses the same redirect identifier as ExceptionMonitor.report and otherwise repeats
            // its body: nothing is queued until init has created the device info, so crashes
            // reported earlier are dropped.
            if (PatchProxy.isSupport(new Object[]{crashInfo, extra}, dartMonitor, ExceptionMonitor.changeQuickRedirect, false, "791ec9e1a9e08c4140252c2c2ccd4a16", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{crashInfo, extra}, dartMonitor, ExceptionMonitor.changeQuickRedirect, false, "791ec9e1a9e08c4140252c2c2ccd4a16");
            } else if (ExceptionMonitor.getDeviceInfo(dartMonitor) != null) {
                TaskExecutor.getInstance().execute(new ReportRunnable(dartMonitor, crashInfo, extra));
            }
            // Dart gets success as soon as the report is queued or skipped, without waiting for it
            // to be sent.
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
