/*
 * Builds a vertical dialog body with one main legal text plus an inner container to which callers
 * append extra text views or clickable item rows. Every constructor funnels its text to the
 * four-argument one, whose initView inflates the layout, sizes the text from
 * UiSizeConfig.contentTextSize and enables link taps when the text carries ClickableSpans.
 * addLawView and addLawItem then append children to the container dialog_law_container, each after
 * the earlier ones. Each method runs its own body only when PatchProxy.isSupport returns false.
 */
package com.meituan.qcs.uicomponents.widgets.dialog.innerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.uicomponents.R;
import com.meituan.qcs.uicomponents.manager.UiSizeConfig;
import com.meituan.qcs.uicomponents.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LawContentView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in initView and reused by setContentDetail and the getter.
     */
    private TextView detailText;

    public LawContentView(Context context) {
        // Passes a null CharSequence, which shows as empty text and fails the Spanned check in
        // initView.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3a7d1aac3c271e3955ae58bd9fbdb193", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3a7d1aac3c271e3955ae58bd9fbdb193");
            return;
        }
    }

    public LawContentView(Context context, CharSequence charSequence) {
        this(context, null, charSequence);
        if (PatchProxy.isSupport(new Object[]{context, charSequence}, this, changeQuickRedirect, false, "2c4735e3574aba93f535917c881d378b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, charSequence}, this, changeQuickRedirect, false, "2c4735e3574aba93f535917c881d378b");
            return;
        }
    }

    public LawContentView(Context context, @StringRes int i) {
        // Context.getString returns a plain String, so styling spans in the resource are dropped
        // and no link handling is installed by this route.
        this(context, context.getString(i));
        if (PatchProxy.isSupport(new Object[]{context, Integer.valueOf(i)}, this, changeQuickRedirect, false, "5295aeb6edb1c482c43480e677666163", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(i)}, this, changeQuickRedirect, false, "5295aeb6edb1c482c43480e677666163");
            return;
        }
    }

    public LawContentView(Context context, AttributeSet attributeSet, CharSequence charSequence) {
        this(context, attributeSet, 0, charSequence);
        if (PatchProxy.isSupport(new Object[]{context, null, charSequence}, this, changeQuickRedirect, false, "2e915a6c9463a85c22090e736dda7e8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null, charSequence}, this, changeQuickRedirect, false, "2e915a6c9463a85c22090e736dda7e8b");
        }
    }

    public LawContentView(Context context, AttributeSet attributeSet, int defStyleAttr, CharSequence charSequence) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, 0, charSequence}, this, changeQuickRedirect, false, "77c2976d5322ed90057a57ae4aa17a87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, 0, charSequence}, this, changeQuickRedirect, false, "77c2976d5322ed90057a57ae4aa17a87");
        } else {
            initView(context, charSequence);
        }
    }

    private void initView(Context context, CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{context, charSequence}, this, changeQuickRedirect, false, "34bcd2b3c8b67d0d2b13c835a1592e6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, charSequence}, this, changeQuickRedirect, false, "34bcd2b3c8b67d0d2b13c835a1592e6b");
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.qcs_layout_dialog_law_content, this);
        detailText = (TextView) findViewById(R.id.law_detail);
        // setTextSize(float) takes scaled pixels, so the shared value is read as sp; it is read
        // once here, so a later change to it does not reach this view.
        detailText.setTextSize(com.meituan.qcs.uicomponents.manager.UiSizeConfig.contentTextSize);
        detailText.setText(charSequence);
        // Only Spanned text can carry spans; its whole range, 0 to length, is scanned for any
        // ClickableSpan, and only then is LinkMovementMethod installed so touches reach those
        // spans.
        if (charSequence instanceof Spanned
                && ((Spanned) charSequence).getSpans(0, charSequence.length(), ClickableSpan.class).length > 0) {
            detailText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public final TextView getDetailContentTv() {
        return detailText;
    }

    public final void setContentDetail(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "47657aa6c26cc67dfeb012875b8284b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "47657aa6c26cc67dfeb012875b8284b7");
            return;
        }
        // Unlike initView, no ClickableSpan scan happens here, so clickable spans in later text
        // respond only if a movement method was installed at construction.
        TextView textView = this.detailText;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    public final void setContentDetail(@StringRes int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "54204dd2790c7ede6a57f332a759a946", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "54204dd2790c7ede6a57f332a759a946");
            return;
        }
        // Resolving to a String drops any styled spans of the resource before the CharSequence
        // overload sees it.
        setContentDetail(getContext().getResources().getString(i));
    }

    public final void addLawView(@NonNull TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, "221956e4038350e642919821e794ed7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false, "221956e4038350e642919821e794ed7c");
            return;
        }
        // Default params are supplied only when the caller gave none, so a caller's own params,
        // gravity included, are kept.
        if (textView.getLayoutParams() == null) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(layoutParams);
        }
        // Text size, the qcs_c3_1 color and padding are set unconditionally, overriding caller
        // styling; left, right and bottom padding become 0 with only a top gap from
        // DensityUtil.dp2px of 12.0f. The addView index of -1 appends at the end, and a TextView
        // that already has a parent makes addView throw.
        textView.setTextSize(UiSizeConfig.contentTextSize);
        textView.setTextColor(getContext().getResources().getColor(R.color.qcs_c3_1));
        textView.setPadding(0, DensityUtil.dp2px(getContext(), 12.0f), 0, 0);
        ((LinearLayout) findViewById(R.id.dialog_law_container)).addView(textView, -1);
    }

    public final void addLawItem(@NonNull CharSequence charSequence, @NonNull View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{charSequence, onClickListener}, this, changeQuickRedirect, false, "c8600e2afa8b8a5500fc37522cf7dc0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{charSequence, onClickListener}, this, changeQuickRedirect, false, "c8600e2afa8b8a5500fc37522cf7dc0e");
            return;
        }
        // Both overloads share addLawItemView, which adds one row per call; the same text twice
        // gives two rows.
        addLawItemView(charSequence, onClickListener);
    }

    public final void addLawItem(@StringRes int i, @NonNull View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), onClickListener}, this, changeQuickRedirect, false, "5247c1c1fbd1f9d35c6db6768d675a2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), onClickListener}, this, changeQuickRedirect, false, "5247c1c1fbd1f9d35c6db6768d675a2a");
            return;
        }
        addLawItemView(getResources().getString(i), onClickListener);
    }

    private void addLawItemView(CharSequence charSequence, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{charSequence, onClickListener}, this, changeQuickRedirect, false, "38f6ccd6ddcb8ec377b3332107ad669b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{charSequence, onClickListener}, this, changeQuickRedirect, false, "38f6ccd6ddcb8ec377b3332107ad669b");
            return;
        }
        // Passing this as parent with attachToRoot false gives the item root LinearLayout params
        // without attaching it here; it is added to the inner container instead. The cast requires
        // the item layout's root to be a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.qcs_layout_dialog_law_item, this, false);
        ((TextView) linearLayout.findViewById(R.id.qcs_layout_dialog_law_item_tv)).setText(charSequence);
        // The listener sits on the whole row, so a tap anywhere in it fires, not only on the text.
        linearLayout.setOnClickListener(onClickListener);
        ((LinearLayout) findViewById(R.id.dialog_law_container)).addView(linearLayout);
    }
}
