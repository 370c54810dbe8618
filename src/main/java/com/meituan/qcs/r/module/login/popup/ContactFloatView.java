/*
 * A FrameLayout that inflates a layout resource into itself at construction. The one-argument
 * constructor uses the floating contact layout.
 */
package com.meituan.qcs.r.module.login.popup;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.meituan.qcs.r.module.login.R;
import com.meituan.robust.ChangeQuickRedirect;

public final class ContactFloatView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ContactFloatView(@NonNull Context context) {
        this(context, R.layout.qcs_floating_contact_view);
    }

    public ContactFloatView(@NonNull Context context, @LayoutRes int layoutResId) {
        super(context, null);
        // Passing this as the root attaches the inflated views as its children.
        inflate(context, layoutResId, this);
    }
}
