/*
 * Answers whether Flutter is usable and whether a page or model name is enabled for it. Readiness
 * is a constant true, and enablement is true unless a patch replaces isFlutterEnabled. Both name
 * checks end in containsInList, which reads enableFlutterPage from the current ConfigManager
 * config on every call, so config changes apply without any caching here.
 */
package com.meituan.qcs.r.android.moduleconfig.flutter;

import com.meituan.qcs.r.android.smart.SmartModuleInitializer;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class FlutterPageConfig {

    public static ChangeQuickRedirect changeRedirect;

    /**
     * Unlike the other methods this one has no patch check, so it can only return true.
     */
    public static boolean isFlutterReady() {
        return true;
    }

    public static boolean isFlutterEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "a90ed32bc7cef56c5d5d381e6eb5514c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "a90ed32bc7cef56c5d5d381e6eb5514c")).booleanValue();
        }
        return true;
    }

    public static boolean isInWhiteList(String page) {
        if (PatchProxy.isSupport(new Object[]{page}, null, changeRedirect, true, "ac47e47d8460ef00f6a3931a2f8ec8d8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{page}, null, changeRedirect, true, "ac47e47d8460ef00f6a3931a2f8ec8d8")).booleanValue();
        }
        // The new instance is not kept, so only its constructor's effects happen before the list
        // lookup.
        new SmartModuleInitializer();
        return containsInList(page);
    }

    /** The SOS page is offered for a model whose page is on the Flutter page list. */
    public static boolean isInSosPermissionList(String modelName) {
        // Has no patch check of its own, but a redirect on containsInList still applies.
        return containsInList(modelName);
    }

    private static boolean containsInList(String page) {
        if (PatchProxy.isSupport(new Object[]{page}, null, changeRedirect, true, "873f1c32257c7457ca77cd97f811660a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{page}, null, changeRedirect, true, "873f1c32257c7457ca77cd97f811660a")).booleanValue();
        }
        List<String> list = ConfigManager.getInstance().getConfig().enableFlutterPage;
        // With no configured list the answer is false instead of an exception. For example, page
        // "order" against ["order","sos"] gives true, and matching follows List.contains with
        // equals.
        return list != null && list.contains(page);
    }
}
