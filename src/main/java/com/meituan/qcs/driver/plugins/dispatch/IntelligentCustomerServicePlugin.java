/*
 * Opens a customer-service web page in response to the "intelligentCustomerService" method under
 * "QcsrService". The constructor looks up an IWebViewService through ServiceLocator once and keeps
 * it in webViewService. Each call to a(String, Map, e) then goes to openCustomerService, which
 * asks AppConfig for a URL built from the incoming map. It opens that URL on the activity that
 * ActivityTracker reports as current. If the lookup yielded null, only an error is logged, and in
 * both cases the callback gets true.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.rider.plugins.PluginRegistry2;
import com.meituan.qcs.r.plugins.init.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public final class IntelligentCustomerServicePlugin implements c_2<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "Flutter-IntelligentCustomerService";
    /**
     * This is set only in the constructor and never reassigned, so a null from ServiceLocator
     * stays null for the life of this instance.
     */
    private IWebViewService webViewService;

    public IntelligentCustomerServicePlugin() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the constructor is diverted here, it returns before the lookup below, which leaves
        // webViewService null.
        if (PatchProxy.isSupport(args, this, redirect, false, "a752808adb8d37546a097b44ebf6244d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a752808adb8d37546a097b44ebf6244d");
            return;
        }
        this.webViewService = ServiceLocator.getService(IWebViewService.class);
    }

    @Override
    public boolean a(String method, Map map, e<Boolean> callback) {
        Object[] args = {method, map, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6d07811c43e855d7ab4b8b0c110ac9a2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "6d07811c43e855d7ab4b8b0c110ac9a2")).booleanValue();
        }
        openCustomerService(map, callback);
        return true;
    }

    @Override
    public Object a() {
        return null;
    }

    @Override
    public void a(Object value) {
    }

    @Override
    public String c() {
        return "QcsrService";
    }

    @Override
    public List<String> b() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "850d9fa5646e3bc5b107574acdab0df6", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, false, "850d9fa5646e3bc5b107574acdab0df6");
        }
        List<String> names = new ArrayList<>();
        names.add("intelligentCustomerService");
        return names;
    }

    private void openCustomerService(Map map, e<Boolean> callback) {
        Object[] args = {map, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "31115478a207139c225291c477669724", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "31115478a207139c225291c477669724");
            return;
        }
        IWebViewService service = this.webViewService;
        if (service != null) {
            // The whole incoming map goes to AppConfig to build the URL; no keys are read here.
            service.openUrl(ActivityTracker.getInstance().getCurrentActivity(), AppConfig.getInstance().getIntelligentCustomerServiceUrl(map));
        } else {
            // The message logs the field rather than the local, but both are null on this branch,
            // so it reads "webViewService:null".
            QcsLogger.e(LOG_TAG, "webViewService:" + this.webViewService);
        }
        // This is reached on both branches, so the callback reports true even when no page was
        // opened.
        callback.a(true);
    }

    public static void register() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "97d059dc24c83f9b13d68158e6c10f49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "97d059dc24c83f9b13d68158e6c10f49");
        } else {
            // Building the instance here runs the ServiceLocator lookup at registration time, not
            // on the first call.
            PluginRegistry2.getInstance().register(new IntelligentCustomerServicePlugin());
        }
    }
}
