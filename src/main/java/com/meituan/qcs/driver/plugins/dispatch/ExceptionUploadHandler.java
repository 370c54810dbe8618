/*
 * Handles the single "uploadException" name listed by b(). a(String, Map, e) reads the "message"
 * string from the argument map and sends it to both the Sniffer error reporter and PluginReporter,
 * then passes true to handler.a. register() adds one new instance to PluginRegistry2. The result
 * field is written only by a(Object) and read only by a().
 */
package com.meituan.qcs.driver.plugins.dispatch;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.rider.plugins.PluginRegistry2;
import com.meituan.qcs.rider.plugins.QcsrPlugin;
import com.meituan.qcs.r.plugins.report.PluginReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public final class ExceptionUploadHandler implements c_2<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "Flutter-MethodChannel-UploadException";
    /**
     * Holds whatever a(Object) last stored; a() returns it, or null before any store.
     */
    private Object result;

    @Override
    public boolean a(String name, Map arguments, e<Boolean> handler) {
        Object[] objArr = {name, arguments, handler};
        ChangeQuickRedirect changeQuickRedirect = ExceptionUploadHandler.changeQuickRedirect;
        // When PatchProxy.isSupport reports a replacement for this method, the call goes through
        // accessDispatch and that Boolean is returned; otherwise the report runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "943e4d5a9e6696a16230a42980abfbad", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "943e4d5a9e6696a16230a42980abfbad")).booleanValue();
        } else {
            reportException(arguments, handler);
        }
        // Reached on the non-patched path and returns true whatever name was given, since name is
        // not checked in this method.
        return true;
    }


    @Override
    public Object a() {
        return result;
    }

    @Override
    public void a(Object result) {
        this.result = result;
    }

    @Override
    public List<String> b() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ExceptionUploadHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9f9d8d9669cf826b663daae5ce98417c", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9f9d8d9669cf826b663daae5ce98417c");
        }
        // A new list is built on each call, holding the one method name this handler takes.
        List<String> names = new ArrayList<>();
        names.add("uploadException");
        return names;
    }

    @Override
    public String c() {
        return "QcsrService";
    }

    public static void register() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ExceptionUploadHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d5e60c47f1a99afcf639ae3586a84b1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d5e60c47f1a99afcf639ae3586a84b1f");
            return;
        }
        // Each call registers a separate new instance.
        PluginRegistry2.getInstance().register(new ExceptionUploadHandler());
    }


    private void reportException(Map arguments, e<Boolean> handler) {
        Object[] objArr = {arguments, handler};
        ChangeQuickRedirect changeQuickRedirect = ExceptionUploadHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b3fc13f9033e75dadef981162214bac9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b3fc13f9033e75dadef981162214bac9");
        } else {
            // The cast throws ClassCastException if "message" holds a non-String value; a missing
            // key gives null, which is passed on to both reporters unchanged.
            String exception = (String) arguments.get("message");
            Sniffer.getInstance().reportError("qcs_r", "flutter_module_exception", "upload", exception);
            PluginReporter.report(QcsrPlugin.class, "flutter", exception);
            // Runs only after both reports return; if either of them throws, handler.a is not
            // reached.
            handler.a(true);
        }

    }


}
