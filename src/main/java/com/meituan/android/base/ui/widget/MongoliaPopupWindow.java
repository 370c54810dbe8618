package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Popup shown over a dimmed ("mongolia") layer. Its window is a MongoliaPopupWindow$1, whose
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
    private final MongoliaPopupWindow$1 popupWindow;

    public MongoliaPopupWindow(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        this.popupWindow = new MongoliaPopupWindow$1(this);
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
}
