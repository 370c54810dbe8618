package com.meituan.android.yoda.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.android.yoda.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Watches the phone field and keeps the clear button and send button in step with its content.
 * When a preset phone exists, neither button is touched.
 */
public final class SmsFragment$1 implements TextWatcher {

    // Robust patch redirect; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect quickRedirect;
    public final SmsFragment smsFragment;

    public SmsFragment$1(SmsFragment smsFragment) {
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
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "62ca89abacf593c08ca90e03ad843fdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "62ca89abacf593c08ca90e03ad843fdf");
            return;
        }
        // With a preset phone the field's content does not matter, so only the confirm button is
        // refreshed below.
        if (TextUtils.isEmpty(SmsFragment.getPresetPhone(this.smsFragment))) {
            if (SmsFragment.getPhoneEdit(this.smsFragment).getText().length() <= 0) {
                // 8 is View.GONE. An empty field hides the clear button and turns sending off if
                // it was on.
                SmsFragment.getPhoneClearButton(this.smsFragment).setVisibility(8);
                if (SmsFragment.getSendButton(this.smsFragment).isEnabled()) {
                    SmsFragment.setSendButtonEnabled(this.smsFragment, false);
                }
            } else if (SmsFragment.getPhoneClearButton(this.smsFragment).getVisibility() == 8) {
                SmsFragment.getPhoneClearButton(this.smsFragment).setVisibility(View.VISIBLE);
                // Drops the first character of the country code text, e.g. "+86" is passed as
                // "86". That text must hold at least one character, or subSequence throws.
                if (DensityUtil.isValidPhoneNumber(SmsFragment.getCountryCodeView(this.smsFragment).getText().subSequence(1, SmsFragment.getCountryCodeView(this.smsFragment).getText().length()).toString(), SmsFragment.getPhoneEdit(this.smsFragment).getText().toString())) {
                    // A valid number turns sending on only when no countdown exists or it has
                    // stopped. While one runs, the button is left as it is.
                    if (SmsFragment.getCountDownTimer(this.smsFragment) == null || !SmsFragment.getCountDownTimer(this.smsFragment).running) {
                        SmsFragment.setSendButtonEnabled(this.smsFragment, true);
                    }
                } else if (SmsFragment.getSendButton(this.smsFragment).isEnabled()) {
                    SmsFragment.setSendButtonEnabled(this.smsFragment, false);
                }
            } else if (DensityUtil.isValidPhoneNumber(SmsFragment.getCountryCodeView(this.smsFragment).getText().subSequence(1, SmsFragment.getCountryCodeView(this.smsFragment).getText().length()).toString(), SmsFragment.getPhoneEdit(this.smsFragment).getText().toString())) {
                if (SmsFragment.getCountDownTimer(this.smsFragment) == null || !SmsFragment.getCountDownTimer(this.smsFragment).running) {
                    SmsFragment.setSendButtonEnabled(this.smsFragment, true);
                }
            } else if (SmsFragment.getSendButton(this.smsFragment).isEnabled()) {
                SmsFragment.setSendButtonEnabled(this.smsFragment, false);
            }
        }
        // Runs after every change, with or without a preset phone.
        SmsFragment.updateConfirmButton(this.smsFragment);
    }
}
