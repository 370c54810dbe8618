package com.sankuai.xm.devtools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.devtools.debug.DebugProxy;

/**
 * Posted from scheduleDebugProxy only after the SDK init check passes.
 */
public final class XmDevToolsActivity$15 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final XmDevToolsActivity activity;

    public XmDevToolsActivity$15(XmDevToolsActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9d4f76d5b520588a6abe61279ca76584", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9d4f76d5b520588a6abe61279ca76584");
        } else {
            // Runs on each activity creation; this class does not guard against a repeated
            // registration.
            DebugProxy.getInstance().registerListeners();
        }
    }
}
