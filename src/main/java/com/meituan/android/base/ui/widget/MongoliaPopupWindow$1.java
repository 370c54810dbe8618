package com.meituan.android.base.ui.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.meituan.android.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Popup whose dismiss() first plays the owner's exit animation. The window is removed only after
 * that animation ends.
 */
public final class MongoliaPopupWindow$1 extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MongoliaPopupWindow mongoliaPopupWindow;

    public MongoliaPopupWindow$1(MongoliaPopupWindow mongoliaPopupWindow) {
        this.mongoliaPopupWindow = mongoliaPopupWindow;
    }

    /**
     * Final step of a delayed dismiss. It calls PopupWindow.dismiss() directly and skips the
     * animated override, so no second exit animation starts.
     */
    public static void dismissWithoutAnimation(MongoliaPopupWindow$1 popupWindow) {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a Robust patch is installed for this method, the patch runs instead and the body
        // below is skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(objArr, popupWindow, changeQuickRedirect2, false, "6aa48ef3a1e46bd7b724b8c525ee9b28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, popupWindow, changeQuickRedirect2, false, "6aa48ef3a1e46bd7b724b8c525ee9b28");
            return;
        }
        popupWindow.superDismiss();
    }

    @Override
    public final void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3f2d0691f5cc432f5c9caa960b90dfd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3f2d0691f5cc432f5c9caa960b90dfd");
            return;
        }
        // The owner's show type, context and content view drive the exit, so the owner must be
        // fully set up before any dismiss.
        MongoliaPopupWindow window = this.mongoliaPopupWindow;
        MongoliaPopupWindow.ShowType showType = window.showType;
        Object[] objArr2 = {showType};
        ChangeQuickRedirect changeQuickRedirect3 = MongoliaPopupWindow.changeQuickRedirect;
        Animation animation;
        // A custom exit animation wins; otherwise the show type picks the default one.
        if (PatchProxy.isSupport(objArr2, window, changeQuickRedirect3, false, "45b2d501c8f22b71afc5168a518f61e8", 4611686018427387904L)) {
            animation = (Animation) PatchProxy.accessDispatch(objArr2, window, changeQuickRedirect3, false, "45b2d501c8f22b71afc5168a518f61e8");
        } else if (window.outAnimation != null) {
            animation = window.outAnimation;
        } else {
            switch (showType) {
                case CENTER:
                    animation = AnimationUtils.loadAnimation(window.context, R.anim.commonui_fade_out);
                    break;
                case ANCHOR_TOP:
                    animation = AnimationUtils.loadAnimation(window.context, R.anim.commonui_mongolia_top_popup_window_bottom_out);
                    break;
                case ANCHOR_BOTTOM:
                    animation = AnimationUtils.loadAnimation(window.context, R.anim.commonui_mongolia_bottom_popup_window_out);
                    break;
                default:
                    animation = null;
                    break;
            }
        }
        // The window stays on screen while contentView animates out. The listener removes it once
        // the animation ends.
        animation.setAnimationListener(new MongoliaPopupWindow$1$1(this));
        this.mongoliaPopupWindow.contentView.startAnimation(animation);
        // The dismiss listener fires now, as the animation starts, not when the window is actually
        // removed.
        if (this.mongoliaPopupWindow.onDismissListener != null) {
            this.mongoliaPopupWindow.onDismissListener.onDismiss();
        }
    }

    private void dismissWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6aa48ef3a1e46bd7b724b8c525ee9b28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6aa48ef3a1e46bd7b724b8c525ee9b28");
        } else {
            super.dismiss();
        }
    }

    /**
     * Gives the static helper a way to reach PopupWindow.dismiss() past the overriding method.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
