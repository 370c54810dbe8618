/*
 * Builds the whole dialog view in the constructor from a DialogBuilder: a padded vertical column
 * with an optional title, an optional content view and a row of buttons. The title, the button
 * texts and the content view are read once there. The builder itself is kept, and its listeners
 * are read again at each press, so a listener set on the builder after build still takes effect.
 * Every button goes through click, which calls the matching listeners in a fixed order.
 */
package com.meituan.qcs.uicomponents.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's standard dialog: a title, a content view and up to two buttons (negative left,
 * positive right). A button press is reported to the builder's listeners, then the dialog closes.
 */
public class QcsDialog extends Dialog {

    /** Told which button was pressed. */
    public interface OnButtonsClickListener {
        void onPositiveClick(QcsDialog dialog);

        /**
         * Does nothing by default, so a listener that only cares about the positive button needs
         * only onPositiveClick.
         */
        default void onNegativeClick(QcsDialog dialog) {
        }
    }

    private final DialogBuilder builder;

    QcsDialog(DialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(20);
        root.setPadding(pad, pad, pad, dp(12));
        // A null or empty title adds no title view, and the content then sits first, right under
        // the top padding.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(builder.context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setGravity(Gravity.CENTER);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (builder.contentView != null) {
            // A View can have only one parent, so the content view is first taken from any earlier
            // parent; otherwise addView would throw, e.g. when the same view is used for a second
            // dialog.
            if (builder.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.contentView.getParent()).removeView(builder.contentView);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(12);
            root.addView(builder.contentView, lp);
        }
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(builder.negativeText)) {
            // Width 0 with weight 1 splits the row evenly. Negative is added first, so it sits on
            // the left, and a single button takes the full width. With neither text set, the row
            // is empty but is still added with its top margin.
            buttons.addView(button(builder.negativeText, DialogInterface.BUTTON_NEGATIVE),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            buttons.addView(button(builder.positiveText, DialogInterface.BUTTON_POSITIVE),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.topMargin = dp(16);
        root.addView(buttons, blp);
        setContentView(root);
        // Unless setCancelable(false) was called on the builder, the back key closes the dialog.
        setCancelable(builder.cancelable);
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 20 dp at density 2.625 gives 52.5 + 0.5 = 53.
        return (int) (v * builder.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private Button button(CharSequence text, final int which) {
        Button b = new Button(builder.context);
        b.setText(text);
        // Any which other than BUTTON_POSITIVE gets button2, matching click, where every other
        // value counts as negative.
        b.setId(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2);
        b.setOnClickListener(v -> click(which));
        return b;
    }

    /** What a press of button {@code which} (DialogInterface.BUTTON_*) does. */
    void click(int which) {
        // Order per press: the positive-only listener, then the general listener with which, then
        // the two-button listener, then dismiss; all of them run while the dialog is still
        // showing.
        if (which == DialogInterface.BUTTON_POSITIVE && builder.positiveListener != null) {
            builder.positiveListener.onClick(this, which);
        }
        if (builder.onClickListener != null) {
            builder.onClickListener.onClick(this, which);
        }
        if (builder.onButtonsClickListener != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                builder.onButtonsClickListener.onPositiveClick(this);
            } else {
                builder.onButtonsClickListener.onNegativeClick(this);
            }
        }
        dismiss();
    }

    /** Collects what the dialog shows; build() or create() makes it. */
    public static class DialogBuilder {
        final Context context;
        /**
         * The title is fixed at construction; the builder has no setter for it.
         */
        final CharSequence title;
        public View contentView;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener onClickListener;
        public OnButtonsClickListener onButtonsClickListener;
        /**
         * Package-private and set only through setPositiveListener; it is never called for the
         * negative button.
         */
        DialogInterface.OnClickListener positiveListener;
        boolean cancelable = true;

        public DialogBuilder(Context context, CharSequence title) {
            this.context = context;
            this.title = title;
        }

        public DialogBuilder(Context context, int titleRes) {
            // The resource is resolved right away, so a bad id throws here rather than at build.
            this(context, context.getString(titleRes));
        }

        public DialogBuilder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public DialogBuilder setView(View view) {
            return setContentView(view);
        }

        /**
         * Texts from resources are resolved at once; a later setPositiveText replaces them,
         * because both write the same field.
         */
        public DialogBuilder setPositiveButton(int textRes) {
            this.positiveText = context.getString(textRes);
            return this;
        }

        public DialogBuilder setNegativeButton(int textRes) {
            this.negativeText = context.getString(textRes);
            return this;
        }

        public DialogBuilder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public DialogBuilder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public DialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        public DialogBuilder setListener(DialogInterface.OnClickListener listener) {
            return setOnClickListener(listener);
        }

        /** A listener for the positive button only. */
        public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call makes a new dialog from the current fields; building twice with one content
         * view moves that view into the newest dialog.
         */
        public QcsDialog build() {
            return new QcsDialog(this);
        }

        public QcsDialog create() {
            return build();
        }
    }

    /** The same builder under its other name. */
    public static class Builder extends DialogBuilder {
        public Builder(Context context, int titleRes) {
            super(context, titleRes);
        }

        public Builder(Context context, CharSequence title) {
            super(context, title);
        }
    }
}
