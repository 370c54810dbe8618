/*
 * A TextView that shows its text at a size given in sp, with an optional bitmap icon on its left
 * or right.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text with an icon: setContent(text, icon, position, textSizeSp), position 0 = icon on the left.
 */
public class ImageTextView extends TextView {
    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String text, Bitmap icon, int position, int textSizeSp) {
        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        // A null icon gives a null drawable, which removes any icon from both sides.
        BitmapDrawable drawable = icon == null ? null : new BitmapDrawable(getResources(), icon);
        // Only 0 puts the icon on the left. Any other value, such as 1 or -1, puts it on the
        // right.
        if (position == 0) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
