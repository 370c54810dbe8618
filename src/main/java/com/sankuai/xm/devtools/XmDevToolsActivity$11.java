package com.sankuai.xm.devtools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Switch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Routes list item clicks to the row's own control.
 */
public final class XmDevToolsActivity$11 implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final XmDevToolsActivity activity;

    public XmDevToolsActivity$11(XmDevToolsActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object[] args = {parent, view, Integer.valueOf(position), new Long(id)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "eef2e6e54f7aa1886e6c508fe4885d8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "eef2e6e54f7aa1886e6c508fe4885d8f");
            return;
        }
        // Only switch rows contain R.id.switcher. performClick flips the switch and fires its
        // change listener.
        Switch switcher = (Switch) view.findViewById(R.id.switcher);
        if (switcher != null) {
            switcher.performClick();
        } else {
            // Text rows fall back to their own OnClickListener set in the adapter.
            view.performClick();
        }
    }
}
