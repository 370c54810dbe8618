package com.meituan.android.base.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Task posted when the exit animation ends. It finishes the dismiss for the popup held by the
 * listener.
 */
public final class MongoliaPopupWindow$1$1$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MongoliaPopupWindow$1$1 animationListener;

    public MongoliaPopupWindow$1$1$1(MongoliaPopupWindow$1$1 animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ce79410a94fb94a299560d67accd16d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ce79410a94fb94a299560d67accd16d");
            return;
        }
        // Goes through the static helper so the plain PopupWindow dismissal runs, not the animated
        // override.
        MongoliaPopupWindow$1.dismissWithoutAnimation(this.animationListener.popupWindow);
    }
}
