/*
 * Lays out a padded column with a ProgressBar over a message TextView that starts hidden.
 * show(String) updates the message and its visibility before calling Dialog.show, and
 * showWithMessage forwards to it.
 */
package com.meituan.qcs.uicomponents.widgets.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal loading indicator with an optional message. */
public class QcsProgressBar extends Dialog {
    private final TextView message;

    public QcsProgressBar(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Truncates rather than rounds: 16 dp at density 2.625 gives 42 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setVisibility(View.GONE);
        root.addView(message);
        setContentView(root);
    }

    /** Shows the indicator with {@code msg} under it (none when empty). */
    public void show(String msg) {
        message.setText(msg);
        // GONE rather than INVISIBLE, so an empty message takes no space under the spinner.
        message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        show();
    }

    public void showWithMessage(String msg) {
        show(msg);
    }
}
