/*
 * Wraps a drawable as an inline ImageSpan. If the drawable's bounds are still empty, it first gets
 * a size from its intrinsic size.
 */
package com.sankuai.xm.imui.common.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An emoji drawn inline, sized to its drawable's intrinsic size. */
public class EmojiSpan extends ImageSpan {
    public EmojiSpan(Drawable drawable, int verticalAlignment) {
        super(prepare(drawable), verticalAlignment);
    }

    private static Drawable prepare(Drawable d) {
        // Bounds are set only when empty, so a size the caller set is kept. The max with 1 keeps
        // the span at least 1 by 1 pixel even when the drawable reports no intrinsic size (-1).
        if (d != null && d.getBounds().isEmpty()) {
            d.setBounds(0, 0, Math.max(d.getIntrinsicWidth(), 1), Math.max(d.getIntrinsicHeight(), 1));
        }
        return d;
    }
}
