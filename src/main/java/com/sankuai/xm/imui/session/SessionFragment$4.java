package com.sankuai.xm.imui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.util.Logger;

public final class SessionFragment$4 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment owner;

    public SessionFragment$4(SessionFragment sessionFragment) {
        this.owner = sessionFragment;
    }

    /**
     * Forces the message adapter to redraw every row.
     */
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "81376cae32cdddb1e963fff19ca4baff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "81376cae32cdddb1e963fff19ca4baff");
        } else if (SessionFragment.getMsgAdapter(owner) != null) {
            Logger.info("SessionFragment::refreshMsgListView refresh msg list manually.");
            SessionFragment.getMsgAdapter(owner).notifyDataSetChanged();
        }
    }
}
