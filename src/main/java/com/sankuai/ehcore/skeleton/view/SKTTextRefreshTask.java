/*
 * Runnable that calls the static SKTText.showNow on the one SKTText it was built with; create is
 * the factory. Nothing happens until whichever executor or queue receives the task invokes run.
 */
package com.sankuai.ehcore.skeleton.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SKTTextRefreshTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final SKTText textView;
    public SKTTextRefreshTask(SKTText textView) {
        this.textView = textView;
    }

    public static Runnable create(SKTText textView) {
        Object[] objArr = {textView};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // A redirect reported by PatchProxy.isSupport replaces the new task with the
        // accessDispatch result.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "850b6b242b2a83dc33946f2a971a2e4f", 4611686018427387904L) ? (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "850b6b242b2a83dc33946f2a971a2e4f") : new SKTTextRefreshTask(textView);
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // With a redirect active, run dispatches through PatchProxy and showNow is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "572cee3f030f655183038a6e70215a9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "572cee3f030f655183038a6e70215a9e");
        } else {
            SKTText.showNow(this.textView);
        }
    }
}
