/*
 * Dialog that builds its contact list in code. onCreate makes a vertical LinearLayout and fills
 * it, setContacts refills it, and each fill removes the old rows first. A row tap dismisses the
 * dialog and then calls the public listener field, which only needs to be set before the tap.
 */
package com.meituan.qcs.r.android.module.sos.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.android.module.sos.R;
import com.meituan.qcs.r.android.module.sos.model.SosContacts;

import java.util.List;

/**
 * Lists the emergency contacts, one row each ("name  phone"); a tap hands the contact to the
 * listener and closes the dialog.
 */
public class EmergencyContactDialog extends Dialog {

    public interface OnContactPickListener<T> {
        void onContactPick(@NonNull T contact);
    }

    public OnContactPickListener<SosContacts.EmergencyContact> listener;
    private List<SosContacts.EmergencyContact> contacts;
    private LinearLayout listLayout;

    public EmergencyContactDialog(@NonNull Context context, List<SosContacts.EmergencyContact> contacts) {
        super(context);
        this.contacts = contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sos_contact_dialog_title);
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(listLayout);
        fillRows();
    }

    public void setContacts(List<SosContacts.EmergencyContact> contacts) {
        this.contacts = contacts;
        fillRows();
    }

    private void fillRows() {
        // Before onCreate there is no layout, so the list is only kept here and drawn once
        // onCreate runs; setContacts may therefore be called before show().
        if (listLayout == null) {
            return;
        }
        listLayout.removeAllViews();
        if (contacts == null) {
            return;
        }
        // Padding is 16dp converted to pixels; at a density of 2.0 that is 32 px on every side.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        for (final SosContacts.EmergencyContact contact : contacts) {
            TextView row = new TextView(getContext());
            row.setPadding(pad, pad, pad, pad);
            // A null name drops both the name and its two-space gap, leaving only the phone.
            row.setText((contact.name == null ? "" : contact.name + "  ") + contact.phone);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onContactPick(contact);
                }
            });
            listLayout.addView(row);
        }
    }
}
