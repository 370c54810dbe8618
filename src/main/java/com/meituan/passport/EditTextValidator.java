/*
 * Adapts DynamicLoginFragment.isTextValid to the PassportEditText.TextChangeValidator interface
 * through one shared object, so an edit text's change check is answered by the fragment's static
 * rule.
 */
package com.meituan.passport;

import android.text.Editable;

import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextValidator implements PassportEditText.TextChangeValidator {
    public static ChangeQuickRedirect redirect;
    /**
     * Created once when the class loads; getInstance returns this same object on every call.
     */
    private static final EditTextValidator instance = new EditTextValidator();

    public static PassportEditText.TextChangeValidator getInstance() {
        return instance;
    }

    @Override
    public boolean validate(final Editable s) {
        // If a patch is registered on redirect, PatchProxy runs it in place of the body and its
        // boolean is returned as the result.
        if(PatchProxy.isSupport(new Object[]{s},
            this,redirect,false,
            "a42ce55a5a74bbe4f94f15d71b040fe4",4611686018427387904L)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{s},
            this,redirect,false,
            "a42ce55a5a74bbe4f94f15d71b040fe4");
    }
        return DynamicLoginFragment.isTextValid(s);
    }
}
