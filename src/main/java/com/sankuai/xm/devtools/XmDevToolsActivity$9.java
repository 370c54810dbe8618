package com.sankuai.xm.devtools;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Back button handler.
 */
public final class XmDevToolsActivity$9 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final XmDevToolsActivity activity;

    public XmDevToolsActivity$9(XmDevToolsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9129605ddd9de52f0972bf9a5e7df2c2", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9129605ddd9de52f0972bf9a5e7df2c2");
        } else {
            // Only closes this screen. The upload listener is removed later in onDestroy.
            this.activity.finish();
        }
    }
}
