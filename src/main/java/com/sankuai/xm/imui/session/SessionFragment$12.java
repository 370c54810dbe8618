package com.sankuai.xm.imui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.session.event.ui.ListSelectionEvent;

/**
 * Runnable that moves the message list to the position held by a ListSelectionEvent.
 */
public final class SessionFragment$12 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment owner;
    public final ListSelectionEvent event;

    public SessionFragment$12(SessionFragment sessionFragment, ListSelectionEvent listSelectionEvent) {
        this.owner = sessionFragment;
        this.event = listSelectionEvent;
    }

    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "af6de296b1b9463c1b36cb50178d1443", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "af6de296b1b9463c1b36cb50178d1443");
        } else {
            // The position is read from the event when run() executes, not when the task is built.
            // There is no range check here.
            SessionFragment.getMsgListWrapper(owner).setSelection(event.position);
        }
    }
}
