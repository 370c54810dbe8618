package com.meituan.qcs.r.module.widgets.avefont;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

/**
 * Sets a text range in the given text appearance (size, colour), in the heavy (bold) number face.
 */
public class AveHeavySpan extends TextAppearanceSpan {

    public AveHeavySpan(Context context, int appearance) {
        super(context, appearance);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.BOLD));
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        super.updateMeasureState(ds);
        ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.BOLD));
    }
}
