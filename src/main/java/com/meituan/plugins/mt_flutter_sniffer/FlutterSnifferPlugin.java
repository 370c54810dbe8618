/*
 * Bridges a Flutter method channel named "mt_flutter_sniffer" to the native Sniffer reporter.
 * registerWith attaches a new handler to the registrar's messenger, and after that onMethodCall
 * routes each incoming call by its method name. For reporting calls it reads string arguments by
 * key and forwards them to Sniffer. Every recognised call is answered with "success", and any
 * other name gets notImplemented. Both entry points first let a patch redirect take over.
 */
package com.meituan.plugins.mt_flutter_sniffer;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public final class FlutterSnifferPlugin implements MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The same literal is returned to Dart for every recognised method, including
     * initWithConfiguration, which does nothing else.
     */
    private static final String SUCCESS_RESULT = "success";

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        Object[] objArr = new Object[1];
        objArr[0] = registrar;
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4237288d11f999a5ffebb012e5539841", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4237288d11f999a5ffebb012e5539841");
            return;
        }
        // The channel name has to match the one the Dart side opens, or its calls never reach this
        // handler.
        MethodChannel methodChannel = new MethodChannel(registrar.messenger(), "mt_flutter_sniffer");
        methodChannel.setMethodCallHandler(new FlutterSnifferPlugin());
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Object[] objArr = new Object[2];
        objArr[0] = call;
        objArr[1] = result;
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "144465883e5af237f63738ec7f25692f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "144465883e5af237f63738ec7f25692f");
            return;
        }
        if (call.method.equals("initWithConfiguration")) {
            result.success(SUCCESS_RESULT);
        } else if (call.method.equals("reportException")) {
            // Each argument is read by key as a String; a missing key yields null, and for
            // business, module and type that null is passed on unchanged.
            String business = call.argument("business");
            String module = call.argument("module");
            String type = call.argument("type");
            String desc = call.argument("description");
            String log = call.argument("log");
            // The reportError overload depends on which optional fields are present. A description
            // with a null log uses the four-argument form. A log sent without a description is
            // dropped, and the three-argument form is used.
            if (desc != null) {
                if (log != null) {
                    Sniffer.getInstance().reportError(business, module, type, desc, log);
                } else {
                    Sniffer.getInstance().reportError(business, module, type, desc);
                }
            } else {
                Sniffer.getInstance().reportError(business, module, type);
            }
            // Success is answered once reportError returns; nothing from Sniffer is passed back to
            // Dart.
            result.success(SUCCESS_RESULT);

        } else if (call.method.equals("reportSuccess")) {
            String business = call.argument("business");
            String module = call.argument("module");
            String type = call.argument("type");
            Sniffer.getInstance().report(business, module, type);
            result.success(SUCCESS_RESULT);
        } else {
            // Unrecognised method names get a not-implemented reply instead of an empty success.
            result.notImplemented();
        }
    }
}
