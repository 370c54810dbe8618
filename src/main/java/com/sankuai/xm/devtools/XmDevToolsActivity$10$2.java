package com.sankuai.xm.devtools;

import android.util.Pair;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler for plain rows, position 4 and after.
 */
public final class XmDevToolsActivity$10$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final XmDevToolsActivity$10 adapter;
    public final Pair pair;

    public XmDevToolsActivity$10$2(XmDevToolsActivity$10 adapter, Pair pair) {
        this.adapter = adapter;
        this.pair = pair;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f3a9296034e82521189181f700dcf86f", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f3a9296034e82521189181f700dcf86f");
        } else if (XmDevToolsActivity.isSdkInitialized(this.adapter.activity) && this.pair.second != null) {
            ((Runnable) this.pair.second).run();
        }
    }
}
