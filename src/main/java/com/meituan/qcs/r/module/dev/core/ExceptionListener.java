package com.meituan.qcs.r.module.dev.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The dev screens' switches, kept in their own preference file ("flutter_page", QA toggles). */
public final class ExceptionListener {

    public static final String PREFS = "qcs_dev_settings";

    public final SharedPreferences preferences;

    public ExceptionListener(Context context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
