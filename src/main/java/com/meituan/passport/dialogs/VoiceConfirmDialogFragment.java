/*
 * Builds a continue/cancel AlertDialog whose message embeds the number kept in the fragment
 * arguments. Both buttons share one listener that routes to onDialogButtonClick, which calls the
 * ConfirmListener only for the positive button and then dismisses.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.meituan.passport.R;

/**
 * Asks before a code is sent to the number (argument "mobile"); confirming hands the number to the
 * ConfirmListener.
 */
public class VoiceConfirmDialogFragment extends DialogFragment {
    /** Told the number the user confirmed. */
    public interface ConfirmListener {
        void onConfirm(String mobile);
    }

    /**
     * Kept only in a field, unlike the number, so after the system re-creates the fragment the
     * number survives but the listener is null and confirming just closes the dialog.
     */
    private ConfirmListener confirmListener;

    public static VoiceConfirmDialogFragment newInstance(String mobile, ConfirmListener listener) {
        VoiceConfirmDialogFragment fragment = new VoiceConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        fragment.setArguments(args);
        fragment.confirmListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInterface.OnClickListener listener = VoiceConfirmClickListener.create(this);
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.passport_voice_confirm, getArguments().getString("mobile")))
                .setPositiveButton(R.string.passport_continue, listener)
                .setNegativeButton(R.string.passport_cancel, listener)
                .create();
    }

    public static void onDialogButtonClick(VoiceConfirmDialogFragment fragment, DialogInterface dialog, int which) {
        // The negative button also lands here; checking which keeps cancel from confirming.
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.confirmListener != null) {
            fragment.confirmListener.onConfirm(fragment.getArguments().getString("mobile"));
        }
        dialog.dismiss();
    }
}
