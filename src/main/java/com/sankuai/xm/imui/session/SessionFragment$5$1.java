package com.sankuai.xm.imui.session;

import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 恢复消息列表容器的布局权重
 */
public final class SessionFragment$5$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment$5 outer;

    public SessionFragment$5$1(SessionFragment$5 sessionFragment$5) {
        this.outer = sessionFragment$5;
    }

    /**
     * Undoes the fixed height set when event 1 arrives. Weight 1 lets the list container share
     * spare space again.
     */
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "262235a78e173d8dda122126e7c2d5d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "262235a78e173d8dda122126e7c2d5d4");
            return;
        }
        ((LinearLayout.LayoutParams) SessionFragment.getListContainer(outer.owner).getLayoutParams()).weight = 1.0f;
        SessionFragment.getListContainer(outer.owner).requestLayout();
        // Clearing the stored runnable makes the next event 1 build and post a new one.
        SessionFragment.setLayoutRunnable(outer.owner, null);
    }
}
