package com.meituan.android.yoda.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.android.yoda.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Voice counterpart of the phone watcher. It follows the same clear-button and send-button rules
 * and does nothing to them when a preset phone exists.
 */
public final class VoiceFragment$1 implements TextWatcher {

    // Robust patch redirect; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect quickRedirect;
    public final VoiceFragment voiceFragment;

    public VoiceFragment$1(VoiceFragment voiceFragment) {
        this.voiceFragment = voiceFragment;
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
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c51f6c138ad818377e8deca40683aa35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c51f6c138ad818377e8deca40683aa35");
            return;
        }
        // With a preset phone, only the confirm button is refreshed below.
        if (TextUtils.isEmpty(VoiceFragment.getPresetPhone(this.voiceFragment))) {
            if (VoiceFragment.getPhoneEdit(this.voiceFragment).getText().length() <= 0) {
                // 8 is View.GONE. Empty input hides the clear button and turns sending off if it
                // was on.
                VoiceFragment.getPhoneClearButton(this.voiceFragment).setVisibility(8);
                if (VoiceFragment.getSendButton(this.voiceFragment).isEnabled()) {
                    VoiceFragment.setSendButtonEnabled(this.voiceFragment, false);
                }
            } else if (VoiceFragment.getPhoneClearButton(this.voiceFragment).getVisibility() == 8) {
                // Shown only on the change from gone, that is, when the first character is typed.
                VoiceFragment.getPhoneClearButton(this.voiceFragment).setVisibility(View.VISIBLE);
                // The first argument is fixed at "86" here, where the SMS watcher reads it from
                // its country code view. This watcher never passes another value.
                if (DensityUtil.isValidPhoneNumber("86", VoiceFragment.getPhoneEdit(this.voiceFragment).getText().toString())) {
                    // A valid number turns sending on only when no countdown exists or it has
                    // stopped.
                    if (VoiceFragment.getCountDownTimer(this.voiceFragment) == null || !VoiceFragment.getCountDownTimer(this.voiceFragment).running) {
                        VoiceFragment.setSendButtonEnabled(this.voiceFragment, true);
                    }
                } else if (VoiceFragment.getSendButton(this.voiceFragment).isEnabled()) {
                    VoiceFragment.setSendButtonEnabled(this.voiceFragment, false);
                }
            } else if (DensityUtil.isValidPhoneNumber("86", VoiceFragment.getPhoneEdit(this.voiceFragment).getText().toString())) {
                if (VoiceFragment.getCountDownTimer(this.voiceFragment) == null || !VoiceFragment.getCountDownTimer(this.voiceFragment).running) {
                    VoiceFragment.setSendButtonEnabled(this.voiceFragment, true);
                }
            } else if (VoiceFragment.getSendButton(this.voiceFragment).isEnabled()) {
                VoiceFragment.setSendButtonEnabled(this.voiceFragment, false);
            }
        }
        // Always runs, with or without a preset phone.
        VoiceFragment.updateConfirmButton(this.voiceFragment);
    }
}
