/*
 * Shows short toasts and a loading dialog for the three names listed by b(). a(String, Map, e)
 * switches on the name and hands the argument map to showToast, showLoading or dismissLoading. The
 * loadingBar field is the state that the loading pair shares: showLoading replaces any bar that is
 * showing with a new one built on the current activity, and dismissLoading closes the bar and
 * clears the field. Both loading methods only log when ActivityTracker has no current activity or
 * that activity is finishing. a() and a(Object) keep no result.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.rider.plugins.PluginRegistry2;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public final class ToastLoadingHandler implements c_2<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "Flutter-QcsrPageChannelService_UserExperience";
    /**
     * Current loading bar, or null once dismissLoading has cleared it. It stays set even when
     * show(msg) threw, so isShowing() is checked before dismiss().
     */
    private QcsProgressBar loadingBar;

    @Override
    public boolean a(String name, Map arguments, e<Object> handler) {
        Object[] objArr = {name, arguments, handler};
        ChangeQuickRedirect changeQuickRedirect = ToastLoadingHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e35195dc7d8f89f6a3a3b5162b63ec9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e35195dc7d8f89f6a3a3b5162b63ec9")).booleanValue();
        }
        // Matching is case-sensitive; any other name does nothing and the method still returns
        // true.
        switch (name) {
            case "showToast":
                showToast(arguments, handler);
                break;
            case "showLoading":
                showLoading(arguments, handler);
                break;
            case "dismissLoading":
                dismissLoading(arguments, handler);
                break;
        }
        return true;
    }

    private void dismissLoading(Map arguments, e<Object> handler) {

        Object[] objArr = {arguments, handler};
        ChangeQuickRedirect changeQuickRedirect = ToastLoadingHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "de5f3c45e4bf62ad1a1c122d63431216", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de5f3c45e4bf62ad1a1c122d63431216");
        } else {

            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            // With no usable activity, loadingBar is left as it is, so a later showLoading or
            // dismissLoading still finds and handles the old bar.
            if (activity == null || activity.isFinishing()) {
                CarrierLogger.log(logTag, "dismissLoading", "activity has invalid status!");
            } else {
                if (loadingBar != null && loadingBar.isShowing()) {
                    loadingBar.dismiss();
                }
                // Cleared even when the bar was not showing, so the next showLoading starts from a
                // null field.
                loadingBar = null;
            }
        }
    }

    private void showLoading(Map arguments, e<Object> handler) {

        Object[] objArr = {arguments, handler};
        ChangeQuickRedirect changeQuickRedirect = ToastLoadingHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "19ee0b453959ee105f6adffd70505f27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "19ee0b453959ee105f6adffd70505f27");
        } else {

            // Null if the map has no "msg" key; the value is passed to show() unchanged.
            String msg = (String) arguments.get("msg");
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                CarrierLogger.log(logTag, "showLoading", "activity has invalid status!");
                return;
            }
            // Dismissing first keeps only one bar from this handler on screen: a second
            // showLoading closes the first bar before the new one appears.
            if (loadingBar != null && loadingBar.isShowing()) {
                loadingBar.dismiss();
            }
            // The local activity variable still holds a strong reference, so get() returns that
            // same activity here.
            WeakReference<Activity> softReference = new WeakReference<>(activity);
            loadingBar = new QcsProgressBar(softReference.get());
            loadingBar.setCancelable(false);
            // A failure to show is only logged; loadingBar still points at the new bar, and
            // dismissLoading later clears it.
            try {
                loadingBar.show(msg);
            } catch (Exception ex) {
                CarrierLogger.log(logTag, "showLoading", "exception = " + ex.getMessage());
            }
        }
    }

    private void showToast(Map arguments, e<Object> handler) {

        Object[] objArr = {arguments, handler};
        ChangeQuickRedirect changeQuickRedirect = ToastLoadingHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d6597f2b90fac8abaf9a31d220266d05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d6597f2b90fac8abaf9a31d220266d05");
        } else {

            String msg = (String) arguments.get("msg");
            // TextUtils.isEmpty is true for both null and zero-length text, so a missing "msg" key
            // and an empty message both take the log branch.
            if (!TextUtils.isEmpty(msg)) {
                // Uses the application-wide AppContext.context, so unlike the loading methods this
                // path needs no current activity.
                Toast.makeText(AppContext.context, msg, Toast.LENGTH_SHORT).show();
            } else {
                CarrierLogger.log(logTag, "showToast", "toast 字符串为空!");
            }
        }
    }

    @Override
    public Object a() {
        // No result is kept: this method returns null, and a(Object) below discards its argument.
        return null;
    }

    @Override
    public void a(Object result) {

    }

    @Override
    public List<String> b() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ToastLoadingHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8d6c18c87a02bd317d5be1b71ec3151c", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8d6c18c87a02bd317d5be1b71ec3151c");
        }
        // These must stay in step with the switch in a(String, Map, e); a name listed here but not
        // matched there would reach that method and do nothing.
        List<String> names = new ArrayList<>();
        names.add("showToast");
        names.add("showLoading");
        names.add("dismissLoading");
        return names;
    }

    @Override
    public String c() {
        return "QcsrService";
    }

    public static void register() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ToastLoadingHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8148acb67530223cd2351deecec7abe2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8148acb67530223cd2351deecec7abe2");
        } else {
            // Each call registers a separate new instance, each with its own loadingBar.
            PluginRegistry2.getInstance().register(new ToastLoadingHandler());
        }
    }
}
