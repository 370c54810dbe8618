/*
 * Builds a vertical dialog body with a main detail text and an optional reminder line, both
 * inflated from one layout in initView. setDetailText, setDetailTextRes and setRemindText forward
 * to setContentDetail and setRemindDetail, which write to the cached TextViews after a null check.
 * setRemindDetail also shows or hides the reminder line depending on whether its text is empty. On
 * each attach to a window, a posted task reads the laid-out line count of the detail text and
 * picks its gravity from it. Each method consults PatchProxy first and skips its body when
 * dispatch takes over.
 */
package com.meituan.qcs.uicomponents.widgets.dialog.innerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.uicomponents.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextContentView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in initView and used without a null check by the task posted in
     * onAttachedToWindow, so initView must have run before the view is attached.
     */
    private TextView detailText;
    /**
     * The reminder line, whose visibility setRemindDetail manages.
     */
    private TextView remindText;

    public TextContentView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "685ce2ccfe4c8ac1fba74f1941aec55e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "685ce2ccfe4c8ac1fba74f1941aec55e");
            return;
        }
    }

    public TextContentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, changeQuickRedirect, false, "a4f820dbe21bf380b9730cfafc854d3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, changeQuickRedirect, false, "a4f820dbe21bf380b9730cfafc854d3a");
            return;
        }
    }

    /**
     * Constructors with fewer arguments chain here with default style 0, the one-argument form
     * also with a null AttributeSet.
     */
    public TextContentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, 0}, this, changeQuickRedirect, false, "26d5822cbe7ec2a796d321bc6f52ae5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, 0}, this, changeQuickRedirect, false, "26d5822cbe7ec2a796d321bc6f52ae5d");
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d6377a1e5af0bb77ad19369c25dbdf52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d6377a1e5af0bb77ad19369c25dbdf52");
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        // Attaching to this as root places the layout's children straight into this LinearLayout,
        // so the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.qcs_layout_dialog_text_content, this);
        detailText = (TextView) findViewById(R.id.qcs_dialog_content);
        remindText = (TextView) findViewById(R.id.qcs_dialog_content_remind);
    }

    public final TextView getDetailContentTv() {
        return detailText;
    }

    public final TextView getDetailRemindTv() {
        return remindText;
    }

    public final void setContentDetail(@NonNull String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "0d126764513edcece3728b21370b0f08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "0d126764513edcece3728b21370b0f08");
            return;
        }
        // Both overloads skip quietly when initView has not run; the String form shows null as
        // empty text.
        TextView textView = this.detailText;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public final void setContentDetail(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "38d16358e19dbd6c681ded970d3faaef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "38d16358e19dbd6c681ded970d3faaef");
            return;
        }
        TextView textView = this.detailText;
        if (textView != null) {
            textView.setText(resId);
        }
    }

    public final void setDetailText(@NonNull String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "584ab02466013515d44a61cf94443007", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "584ab02466013515d44a61cf94443007");
            return;
        }
        // Alias of setContentDetail(String); either name gives the same result.
        setContentDetail(text);
    }

    public final void setDetailTextRes(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "0b76b6f630cc3b38dde614625b8e38b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "0b76b6f630cc3b38dde614625b8e38b9");
            return;
        }
        setContentDetail(resId);
    }

    public final void setRemindDetail(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "d8b896e613e4343733c225f3a7572598", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "d8b896e613e4343733c225f3a7572598");
            return;
        }
        // The whole update, text included, is skipped when the view was never inflated.
        if (remindText != null) {
            // For example, "" or null hides the line with GONE so it takes no layout space, while
            // any non-empty text makes it VISIBLE. Visibility changes only when needed, and only
            // VISIBLE is turned to GONE, so an INVISIBLE line with empty text stays INVISIBLE.
            if (!TextUtils.isEmpty(text)) {
                if (remindText.getVisibility() != View.VISIBLE) {
                    remindText.setVisibility(View.VISIBLE);
                }
            } else if (remindText.getVisibility() == View.VISIBLE) {
                remindText.setVisibility(View.GONE);
            }
            // Set after the visibility switch in both branches, so an empty value also clears the
            // old text.
            remindText.setText(text);
        }
    }

    public final void setRemindText(@Nullable String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "fbb3c1d62246e3fc2735479b2e6af5e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "fbb3c1d62246e3fc2735479b2e6af5e6");
            return;
        }
        // Forwards unchanged; null is allowed and hides the reminder line.
        setRemindDetail(text);
    }

    public final void setRemindTvListener(@Nullable OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "198dafbe7d7f08ddc0e113b080bef327", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "198dafbe7d7f08ddc0e113b080bef327");
            return;
        }
        TextView textView = this.remindText;
        if (textView != null) {
            // Null removes any earlier listener.
            textView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d4e92ff0586b98ca13b2b389653ff8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d4e92ff0586b98ca13b2b389653ff8b");
            return;
        }
        // Posting defers the check until after the pending layout pass; before layout the TextView
        // has no Layout and getLineCount returns 0, which would always choose centered. It runs
        // once per attach, so text set while attached is not realigned.
        detailText.post(new Runnable() {
            // This anonymous class has its own static redirect field, which shadows the view's, so
            // its dispatch check is separate from the outer one.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d92e770f5db7632d58b2491b04c082f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d92e770f5db7632d58b2491b04c082f");
                } else if (detailText.getLineCount() >= 3) {
                    // multi-line text is left aligned, short text stays centered
                    detailText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    // For example, two lines stay centered and three lines go left.
                    detailText.setGravity(Gravity.CENTER);
                }
            }
        });
        super.onAttachedToWindow();
    }
}
