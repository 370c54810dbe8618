package com.sankuai.xm.imui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that moves the message list to a position fixed when the task is created.
 */
public final class SessionFragment$2 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment owner;
    public final int position;

    public SessionFragment$2(SessionFragment sessionFragment, int i) {
        this.owner = sessionFragment;
        this.position = i;
    }

    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c385429eca306e155903ae8b4e4946cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c385429eca306e155903ae8b4e4946cd");
        } else {
            // There is no range check here. An out-of-range position is passed straight to
            // setSelection.
            SessionFragment.getMsgListWrapper(owner).setSelection(position);
        }
    }
}
