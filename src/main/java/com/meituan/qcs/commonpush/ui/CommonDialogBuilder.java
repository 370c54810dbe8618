package com.meituan.qcs.commonpush.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/** The alert dialog builder of the push library (the app's dialog look). */
public class CommonDialogBuilder extends AlertDialog.Builder {
    public CommonDialogBuilder(Context context) {
        super(context);
    }
}
