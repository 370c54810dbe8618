package com.sankuai.xm.imui.session;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.ExceptionHandler;
import com.sankuai.xm.imui.session.event.ui.MultiSelectEvent;

/**
 * Switches between the input bar and the footer panel when multi-select mode toggles.
 */
public final class SessionFragment$10 implements ExceptionHandler {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment owner;

    public SessionFragment$10(SessionFragment sessionFragment) {
        this.owner = sessionFragment;
    }

    @Override
    public final boolean handle(Object obj) {
        return updateFooterVisibility((MultiSelectEvent) obj);

    }

    /**
     * Does nothing unless the footer panel reports isInstalled(3). Otherwise both bars keep their
     * current visibility. Always returns false.
     */
    public final boolean updateFooterVisibility(MultiSelectEvent multiSelectEvent) {
        Object[] objArr = {multiSelectEvent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "31adcd5ac29360c20319c4135376f7ac", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "31adcd5ac29360c20319c4135376f7ac")).booleanValue();
        }
        if (SessionFragment.getFooterPanel(owner).isInstalled(3)) {
            if (multiSelectEvent.selected) {
                // Collapse before hiding, so the input bar is not left expanded while it is GONE.
                if (SessionFragment.getInputBar(owner).isExpanded()) {
                    SessionFragment.getInputBar(owner).collapse();
                }
                SessionFragment.getInputBar(owner).setVisibility(View.GONE);
                SessionFragment.getFooterPanel(owner).setVisibility(View.VISIBLE);
            } else {
                // Leaving multi-select reverses the branch above: the input bar comes back and the
                // footer hides.
                SessionFragment.getInputBar(owner).setVisibility(View.VISIBLE);
                SessionFragment.getFooterPanel(owner).setVisibility(View.GONE);
            }
        }
        return false;
    }
}
