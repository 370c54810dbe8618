/*
 * Static helpers over Toast.makeText that use the application context and the short duration. show
 * drops a null context or empty text, but the marked variants still show the mark alone when the
 * text is empty. The resource overloads resolve the string first and skip a null context.
 */
package com.meituan.qcs.uicomponents.widgets.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short messages over the current screen; success/failure/error toasts carry a leading mark. */
public final class QcsToast {
    private QcsToast() {
    }

    public static void show(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int textRes) {
        if (context != null) {
            // A missing resource id throws Resources.NotFoundException from getString before any
            // toast is made.
            show(context, context.getString(textRes));
        }
    }

    private static void marked(Context context, String mark, CharSequence text) {
        if (context != null) {
            // E.g. showSuccess with "Saved" shows the check mark, a space and "Saved"; with null
            // or empty text it shows the check mark alone.
            Toast.makeText(context.getApplicationContext(), TextUtils.isEmpty(text) ? mark : mark + " " + text,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void showSuccess(Context context, CharSequence text) {
        marked(context, "\u2713", text);
    }

    public static void showSuccess(Context context, int textRes) {
        if (context != null) {
            showSuccess(context, context.getString(textRes));
        }
    }

    public static void showFailure(Context context, CharSequence text) {
        marked(context, "\u2717", text);
    }

    public static void showFailure(Context context, int textRes) {
        if (context != null) {
            showFailure(context, context.getString(textRes));
        }
    }

    public static void showError(Context context, CharSequence text) {
        marked(context, "!", text);
    }
}
