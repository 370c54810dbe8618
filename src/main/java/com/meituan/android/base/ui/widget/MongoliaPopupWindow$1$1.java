package com.meituan.android.base.ui.widget;

import android.os.Handler;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Exit-animation listener that triggers the real window removal. Only the end event matters.
 */
public final class MongoliaPopupWindow$1$1 implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MongoliaPopupWindow$1 popupWindow;

    public MongoliaPopupWindow$1$1(MongoliaPopupWindow$1 popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Object[] objArr = {animation};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "31a697c7e2c4ae2cbe7256af0a381eaf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "31a697c7e2c4ae2cbe7256af0a381eaf");
            return;
        }
        // Posting to a Handler on the current thread's looper runs the removal on a later pass,
        // outside this animation callback.
        new Handler().post(new MongoliaPopupWindow$1$1$1(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
