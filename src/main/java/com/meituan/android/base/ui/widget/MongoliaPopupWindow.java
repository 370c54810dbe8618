package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.meituan.android.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Popup shown over a dimmed ("mongolia") layer. Its window is an AnimatedDismissPopupWindow, whose
 * dismiss() plays the exit animation picked from showType before the window goes away.
 */
public class MongoliaPopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum ShowType {
        CENTER,
        ANCHOR_TOP,
        ANCHOR_BOTTOM
    }

    public final Context context;
    public final View contentView;
    public ShowType showType = ShowType.CENTER;
    public Animation outAnimation;
    public PopupWindow.OnDismissListener onDismissListener;
    private final AnimatedDismissPopupWindow popupWindow;

    public MongoliaPopupWindow(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        this.popupWindow = new AnimatedDismissPopupWindow(this);
        this.popupWindow.setContentView(contentView);
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** CENTER shows in the middle of the anchor's window, ANCHOR_TOP above the anchor, ANCHOR_BOTTOM below it. */
    public void show(View anchor, ShowType type) {
        this.showType = type;
        if (type == ShowType.CENTER) {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        } else if (type == ShowType.ANCHOR_TOP) {
            contentView.measure(View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - contentView.getMeasuredHeight(), Gravity.TOP);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void setOutAnimation(Animation outAnimation) {
        this.outAnimation = outAnimation;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Popup whose dismiss() first plays the owner's exit animation. The window is removed only after
     * that animation ends.
     */
    public static final class AnimatedDismissPopupWindow extends PopupWindow {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final MongoliaPopupWindow mongoliaPopupWindow;

        public AnimatedDismissPopupWindow(MongoliaPopupWindow mongoliaPopupWindow) {
            this.mongoliaPopupWindow = mongoliaPopupWindow;
        }

        /**
         * Final step of a delayed dismiss. It calls PopupWindow.dismiss() directly and skips the
         * animated override, so no second exit animation starts.
         */
        public static void dismissWithoutAnimation(AnimatedDismissPopupWindow popupWindow) {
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
            animation.setAnimationListener(new ExitAnimationListener(this));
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

        /**
         * Exit-animation listener that triggers the real window removal. Only the end event matters.
         */
        public static final class ExitAnimationListener implements Animation.AnimationListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            public final AnimatedDismissPopupWindow popupWindow;

            public ExitAnimationListener(AnimatedDismissPopupWindow popupWindow) {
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
                new Handler().post(new RemoveWindowTask(this));
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }

            /**
             * Task posted when the exit animation ends. It finishes the dismiss for the popup held by the
             * listener.
             */
            public static final class RemoveWindowTask implements Runnable {
                public static ChangeQuickRedirect changeQuickRedirect;
                public final ExitAnimationListener animationListener;

                public RemoveWindowTask(ExitAnimationListener animationListener) {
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
                    AnimatedDismissPopupWindow.dismissWithoutAnimation(this.animationListener.popupWindow);
                }
            }
        }
    }
}
