package com.meituan.android.yoda.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Watches the code field. Its clear button is visible while the field holds text, and the confirm
 * button is refreshed on each change.
 */
public final class VoiceFragment$2 implements TextWatcher {

    // Robust patch redirect; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect quickRedirect;
    public final VoiceFragment voiceFragment;

    public VoiceFragment$2(VoiceFragment voiceFragment) {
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
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "be7a27daea46e49fe85c60990bfd7c1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "be7a27daea46e49fe85c60990bfd7c1c");
            return;
        }
        // A single character shows the button. Any edit that empties the field hides it with
        // View.GONE.
        if (!TextUtils.isEmpty(s.toString())) {
            VoiceFragment.getCodeClearButton(this.voiceFragment).setVisibility(View.VISIBLE);
        } else {
            VoiceFragment.getCodeClearButton(this.voiceFragment).setVisibility(View.GONE);
        }
        // Called on both branches so the confirm state follows the field.
        VoiceFragment.updateConfirmButton(this.voiceFragment);
    }
}
