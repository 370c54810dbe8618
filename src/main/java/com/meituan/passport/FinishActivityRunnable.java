/*
 * Packages a call to finish() on one BaseActivity as a Runnable: create wraps the activity, and
 * run later finishes that same activity.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FinishActivityRunnable implements Runnable {

    /**
     * When PatchProxy.isSupport reports a Robust patch for a method through this field,
     * accessDispatch's result takes the place of that method's own body; otherwise the body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity that run finishes, fixed at construction, so each wrapper finishes only the
     * activity it was built with.
     */
    private final BaseActivity activity;

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FinishActivityRunnable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d346798ef3d67d98ec8d8a790ff29476", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d346798ef3d67d98ec8d8a790ff29476");
        } else {
            // Since finish() may run well after create, the final field keeps a strong reference
            // to the activity for as long as this runnable is held.
            this.activity.finish();
        }
    }

    public FinishActivityRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * Static factory typed as a plain Runnable, so a patch can return a different Runnable here.
     */
    public static Runnable create(BaseActivity baseActivity) {
        Object[] objArr = {baseActivity};
        ChangeQuickRedirect changeQuickRedirect = FinishActivityRunnable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6047901ac14c5462a8322547df25726e", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6047901ac14c5462a8322547df25726e");
        }
        return new FinishActivityRunnable(baseActivity);
    }
}
