/*
 * Inflates a message and two buttons whose click listeners route to the static onFirstViewClick
 * and onSecondViewClick; each handler dismisses the dialog, then runs the matching listener from
 * newInstance with the clicked view.
 */
package com.meituan.passport.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.R;

/**
 * A warning with two choices; each closes the dialog and runs its listener.
 */
public class WarningDialog extends DialogFragment {
    /**
     * Held only in fields, not arguments, so a fragment re-created by the system shows no message
     * and its buttons only dismiss.
     */
    private String message;
    private View.OnClickListener firstListener;
    private View.OnClickListener secondListener;

    public static WarningDialog newInstance(String message, View.OnClickListener first, View.OnClickListener second) {
        WarningDialog dialog = new WarningDialog();
        dialog.message = message;
        dialog.firstListener = first;
        dialog.secondListener = second;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_dialog_warning, container, false);
        ((TextView) view.findViewById(R.id.passport_warning_message)).setText(message);
        view.findViewById(R.id.passport_warning_first).setOnClickListener(WarningDialogFirstClickListener.create(this));
        view.findViewById(R.id.passport_warning_second).setOnClickListener(WarningDialogSecondClickListener.create(this));
        return view;
    }

    public static void onFirstViewClick(WarningDialog dialog, View view) {
        // Allowing state loss avoids the IllegalStateException a plain dismiss throws once the
        // activity has saved its state; a null listener leaves the button only closing the dialog.
        dialog.dismissAllowingStateLoss();
        if (dialog.firstListener != null) {
            dialog.firstListener.onClick(view);
        }
    }

    public static void onSecondViewClick(WarningDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        if (dialog.secondListener != null) {
            dialog.secondListener.onClick(view);
        }
    }
}
