/*
 * Builds a two-button AlertDialog fragment from a Builder whose public fields are copied into it;
 * onCreateDialog reads those fields to set the message and the listeners of the positive and
 * negative buttons.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.meituan.passport.R;

/**
 * A tip with "continue" and "cancel" buttons.
 */
public class SimpleTipsWithContinueButton extends DialogFragment {
    /**
     * These live only in fields, not in arguments, so a fragment re-created by the system shows no
     * message and its buttons only close it.
     */
    private String message;
    private DialogInterface.OnClickListener continueListener;
    private DialogInterface.OnClickListener cancelListener;

    /** Fill in the fields, then build(). */
    public static final class Builder {
        public String message;
        public DialogInterface.OnClickListener continueListener;
        public DialogInterface.OnClickListener cancelListener;

        public static Builder create() {
            return new Builder();
        }

        /**
         * Copies the current values, so later changes to the Builder do not reach a dialog already
         * built.
         */
        public SimpleTipsWithContinueButton build() {
            SimpleTipsWithContinueButton dialog = new SimpleTipsWithContinueButton();
            dialog.message = message;
            dialog.continueListener = continueListener;
            dialog.cancelListener = cancelListener;
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener still leaves the button shown; pressing it just closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.passport_continue, continueListener)
                .setNegativeButton(R.string.passport_cancel, cancelListener)
                .create();
    }
}
