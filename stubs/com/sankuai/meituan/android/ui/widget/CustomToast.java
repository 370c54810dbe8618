// Stand-in for the UI library's CustomToast: a plain Toast with the message.
package com.sankuai.meituan.android.ui.widget;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
    private final Context context;
    private final CharSequence message;

    public CustomToast(Context context, CharSequence message) {
        this.context = context;
        this.message = message;
    }

    public CharSequence getMessage() {
        return message;
    }

    public void show() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
