/*
 * Adapts a NaviViewToggleCommand into a View.OnClickListener so that taps on a menu view reach the
 * command. createClickListener builds the listener, and onClick forwards the tapped view to
 * onNaviViewClick. Both methods first ask PatchProxy whether a replacement is registered on
 * changeQuickRedirect, and if one is they dispatch to it instead of running their own body.
 */
package com.meituan.qcs.r.navigation.componentview.menu.command;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NaviToggleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NaviViewToggleCommand menuCommand;

    public NaviToggleClickListener(final NaviViewToggleCommand menuCommand) {
        this.menuCommand = menuCommand;
    }

    @Override
    public final void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f028b253df15beb58d342546b8f77a70", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f028b253df15beb58d342546b8f77a70");
            return;
        }
        this.menuCommand.onNaviViewClick(v);
    }

    /**
     * Static factory: when PatchProxy supplies a result, that result is cast and returned;
     * otherwise each call wraps the command in a new listener instance.
     */
    public static View.OnClickListener createClickListener(final NaviViewToggleCommand command) {
        Object[] objArr = {command};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c90074ea4e2c282a520905b17bef2935", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c90074ea4e2c282a520905b17bef2935") : new NaviToggleClickListener(command);
    }
}
