/*
 * Answers the float window controller. Popups are never force-hidden, and whether they are enabled
 * follows the popupOpen flag of the config held by ConfigManager.
 */
package com.meituan.qcs.r.android.moduleconfig.popup;

import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowController;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.robust.ChangeQuickRedirect;

public final class PopupConfigImpl implements FloatWindowController.ExceptionListener {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final boolean isForceHidden() {
        return false;
    }

    @Override
    public final boolean isPopupEnabled() {
        // The config is fetched again on every call, so a replaced config object is seen without
        // re-creating this class.
        return ConfigManager.getInstance().getConfig().popupOpen;
    }

}
