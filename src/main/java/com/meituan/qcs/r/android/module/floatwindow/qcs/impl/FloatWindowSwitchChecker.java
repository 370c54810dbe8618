/*
 * Decides whether the float window may be shown: the driver must be at work, the app in the
 * background and the stored float_window_switch_key preference on (default off), and the float
 * window state, when present, must then allow a pop.
 */
package com.meituan.qcs.r.android.module.floatwindow.qcs.impl;

import com.meituan.qcs.r.android.module.floatwindow.base.ui.FloatWindowManager;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowController;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FloatWindowSwitchChecker implements FloatWindowManager.FloatWindowEnableChecker {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final boolean isFloatWindowEnabled() {
        boolean enabled = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9a149738fbdd885d2d2800f9e885c01d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9a149738fbdd885d2d2800f9e885c01d");
        }
        // The conditions short-circuit in order, so the preference is read only for a working
        // driver whose app is in the background.
        if (DriverManager.getInstance().getDriver().isWorkOn() && ActivityTracker.getInstance().isBackground() && PreferenceStore.getDefault().getBoolean("float_window_switch_key", false)) {
            // A null floatWindowState does not block showing; only a present state whose
            // canShowPop returns false does.
            if (FloatWindowController.getInstance().floatWindowState == null || FloatWindowController.getInstance().floatWindowState.canShowPop()) {
                enabled = true;
                return enabled;
            }
            return false;
        }
        return false;
    }
}
