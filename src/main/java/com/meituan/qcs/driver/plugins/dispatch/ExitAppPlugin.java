/*
 * Handles the "shadowExitApp" method under "QcsrService" by logging the request and shutting the
 * app down. Once register() has added an instance to PluginRegistry2, a(String, Map, e) passes the
 * map and callback to handleExitApp. handleExitApp calls exitApp, which kills every other process
 * that ActivityManager lists, then its own process, then calls System.exit(0). Every method first
 * lets PatchProxy divert the call to accessDispatch when it reports a replacement.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import android.app.ActivityManager;
import android.os.Process;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.rider.plugins.PluginRegistry2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public final class ExitAppPlugin implements c_2<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "Flutter-MethodChannel-QcsrPageChannelService_ExitApp";

    @Override
    public boolean a(String method, Map map, e<Boolean> callback) {
        Object[] args = {method, map, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "172692dd0c9f23344fca18b27b6fdc0f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "172692dd0c9f23344fca18b27b6fdc0f")).booleanValue();
        }
        handleExitApp(map, callback);
        return false;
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
        if (PatchProxy.isSupport(args, this, redirect, false, "7228a453871ab42fadfd2c0c12d1e982", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, false, "7228a453871ab42fadfd2c0c12d1e982");
        }
        List<String> names = new ArrayList<>();
        names.add("shadowExitApp");
        return names;
    }

    private void handleExitApp(Map map, e<Boolean> callback) {
        Object[] args = {map, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2834e8d98d62bb5d87f908a9ab8c2539", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2834e8d98d62bb5d87f908a9ab8c2539");
            return;
        }
        // The log line is written before any process is killed, while this process is still
        // running.
        QcsLogger.log(LOG_TAG, "handleExitApp");
        exitApp();
        callback.a(true);
    }

    public void exitApp() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "053890dfa0b4af80f073aa913e849219", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "053890dfa0b4af80f073aa913e849219");
            return;
        }
        // "activity" is the string value of Context.ACTIVITY_SERVICE, so the cast yields the
        // ActivityManager.
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService("activity");
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            // The own pid is skipped in this loop so that all the other listed processes are
            // killed before this one ends itself.
            if (process.pid != Process.myPid()) {
                Process.killProcess(process.pid);
            }
        }
        Process.killProcess(Process.myPid());
        // This runs only if killProcess on the own pid has not already ended the process.
        System.exit(0);
    }

    public static void register() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "55abe5258edbe0b3179a06bbde453fdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "55abe5258edbe0b3179a06bbde453fdc");
        } else {
            // Each call builds a fresh instance; the handler holds no fields, so nothing is shared
            // between instances.
            PluginRegistry2.getInstance().register(new ExitAppPlugin());
        }
    }
}
