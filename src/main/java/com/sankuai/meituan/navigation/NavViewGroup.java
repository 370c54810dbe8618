/*
 * A FrameLayout subclass with no layout or drawing behaviour of its own. Its two shorter
 * constructors chain down to the three-argument one, which hands everything to FrameLayout.
 */
package com.sankuai.meituan.navigation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Plain FrameLayout container for the navigation views.
 */
public class NavViewGroup extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NavViewGroup(@NonNull Context context) {
        // Code-built instances get null attrs and then a defStyleAttr of 0, so no XML attributes
        // and no default style.
        this(context, null);
    }

    public NavViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
