package com.meituan.android.yoda.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Watches the code field. Its clear button is shown while the field holds text, and the confirm
 * button is refreshed on each change.
 */
public final class SmsFragment$2 implements TextWatcher {

    // Robust patch redirect; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect quickRedirect;
    public final SmsFragment smsFragment;

    public SmsFragment$2(SmsFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        Object[] objArr = new Object[]{s};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bcc8c9899a8fbb23e40aeac93e35ad1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bcc8c9899a8fbb23e40aeac93e35ad1c");
            return;
        }
        // A single character is enough to show the button. Any edit that empties the field hides
        // it with View.GONE.
        if (!TextUtils.isEmpty(s.toString())) {
            SmsFragment.getCodeClearButton(this.smsFragment).setVisibility(View.VISIBLE);
        } else {
            SmsFragment.getCodeClearButton(this.smsFragment).setVisibility(View.GONE);
        }
        // Called on both branches so the confirm state never lags behind the field.
        SmsFragment.updateConfirmButton(this.smsFragment);
    }
}
