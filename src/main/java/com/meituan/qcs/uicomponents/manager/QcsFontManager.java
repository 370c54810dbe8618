package com.meituan.qcs.uicomponents.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The typefaces for numbers (fees, plates, distances): primary numbers bold condensed, secondary
 * numbers regular condensed.
 */
public final class QcsFontManager {
    private static QcsFontManager instance;

    private final Typeface primary = Typeface.create("sans-serif-condensed", Typeface.BOLD);
    private final Typeface secondary = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    private QcsFontManager() {
    }

    public static synchronized QcsFontManager getInstance(Context context) {
        if (instance == null) {
            instance = new QcsFontManager();
        }
        return instance;
    }

    public void setPrimaryNumberFont(TextView view) {
        if (view != null) {
            view.setTypeface(primary);
        }
    }

    public void setSecondaryNumberFont(TextView view) {
        if (view != null) {
            view.setTypeface(secondary);
        }
    }

    /** The standard number font: the primary one. */
    public void applyFont(TextView view) {
        setPrimaryNumberFont(view);
    }
}
