/*
 * Phone controller with a fixed nine-character length, since its minimum and maximum are equal.
 * Formatting and stripping come from PhoneControllerBase. createTextWatcher builds a
 * PhoneNumberTextWatcher for the given field and passes this controller to it, unless PatchProxy
 * dispatches a replacement.
 */
package com.meituan.passport.country.phonecontroler;

import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.passport.country.textwatcher.PhoneNumberTextWatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DefaultPhoneController extends PhoneControllerBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final int getMaxLength() {
        // Equal to getMinLength, which fixes the allowed length range at exactly 9.
        return 9;
    }

    @Override
    public final int getMinLength() {
        return 9;
    }

    @Override
    public final TextWatcher createTextWatcher(EditText editText) {
        Object[] objArr = {editText};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a1b983e3bb82f21a26ea24937710f84e", 4611686018427387904L)) {
            return (TextWatcher) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a1b983e3bb82f21a26ea24937710f84e");
        }
        // A new watcher is created for each call, bound to both the field and this controller.
        return new PhoneNumberTextWatcher(editText, this);
    }
}
