package com.meituan.qcs.r.module.onroad.tools;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

/** Dialogs of the on-road screens. */
public final class RoadDialogFactory {

    /** "The order could not be restored": one retry button, not cancelable. */
    public static QcsDialog createRecoverErrorDialog(Context context, DialogInterface.OnClickListener listener) {
        if (context == null) {
            return null;
        }
        return new QcsDialog.DialogBuilder(context, R.string.onroad_recover_error_title)
                .setPositiveButton(R.string.onroad_recover_retry)
                .setPositiveListener(listener)
                .setCancelable(false)
                .create();
    }
}
