package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.data.RequestCache;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Voice-code step (body in PhoneCodeFragment). Its watchers, send and confirm callbacks are
 * the nested classes below and VoiceDismissTask.
 */
public class VoiceFragment extends PhoneCodeFragment {
    public static final String CODE_KEY = "voicecode";

    public VoiceFragment() {
        super(CODE_KEY, R.layout.yoda_fragment_voice, R.id.yoda_voice_country_code, R.id.yoda_voice_phone,
                R.id.yoda_voice_phone_clear, R.id.yoda_voice_send, R.id.yoda_voice_code, R.id.yoda_voice_code_clear,
                R.id.yoda_voice_confirm);
    }

    public static VoiceFragment newInstance(String requestCode, String presetPhone, RequestCallback callback) {
        return withArgs(new VoiceFragment(), requestCode, presetPhone, callback);
    }

    @Override
    TextWatcher phoneWatcher() {
        return new PhoneWatcher(this);
    }

    @Override
    TextWatcher codeWatcher() {
        return new CodeWatcher(this);
    }

    @Override
    View.OnClickListener confirmListener() {
        return new ConfirmClickListener(this);
    }

    @Override
    YodaResponseListener sendListener() {
        return new SendCodeListener(this);
    }

    @Override
    RequestCallback verifyListener() {
        return new ConfirmCallback(this);
    }

    /**
     * Voice counterpart of the phone watcher. It follows the same clear-button and send-button rules
     * and does nothing to them when a preset phone exists.
     */
    public static final class PhoneWatcher implements TextWatcher {

        // Robust patch redirect; when set, calls are dispatched to the patch
        public static ChangeQuickRedirect quickRedirect;
        public final VoiceFragment voiceFragment;

        public PhoneWatcher(VoiceFragment voiceFragment) {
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
                    // Empty input hides the clear button and turns sending off if it was on.
                    VoiceFragment.getPhoneClearButton(this.voiceFragment).setVisibility(View.GONE);
                    if (VoiceFragment.getSendButton(this.voiceFragment).isEnabled()) {
                        VoiceFragment.setSendButtonEnabled(this.voiceFragment, false);
                    }
                } else if (VoiceFragment.getPhoneClearButton(this.voiceFragment).getVisibility() == View.GONE) {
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

    /**
     * Watches the code field. Its clear button is visible while the field holds text, and the confirm
     * button is refreshed on each change.
     */
    public static final class CodeWatcher implements TextWatcher {

        // Robust patch redirect; when set, calls are dispatched to the patch
        public static ChangeQuickRedirect quickRedirect;
        public final VoiceFragment voiceFragment;

        public CodeWatcher(VoiceFragment voiceFragment) {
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

    /**
     * Confirm button of VoiceFragment: hides the keyboard (VoiceDismissTask) and submits the code.
     */
    public static final class ConfirmClickListener implements View.OnClickListener {
        public static com.meituan.robust.ChangeQuickRedirect quickRedirect;
        public final VoiceFragment fragment;

        public ConfirmClickListener(VoiceFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            view.post(VoiceDismissTask.create(this));
            VoiceFragment.submitCode(fragment);
        }
    }

    /**
     * Listener for the voice send request. Every path ends by releasing the request code from
     * RequestCache.
     */
    public static final class SendCodeListener implements YodaResponseListener {

        // Robust patch redirect; when set, calls are dispatched to the patch
        public static ChangeQuickRedirect quickRedirect;
        public final VoiceFragment voiceFragment;

        public SendCodeListener(VoiceFragment voiceFragment) {
            this.voiceFragment = voiceFragment;
        }

        @Override
        public final void onYodaResponse(String requestCode, String response) {
            Object[] objArr = new Object[]{requestCode, response};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7bf4dd693de705e5f9dff391a4ba9abf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7bf4dd693de705e5f9dff391a4ba9abf");
                return;
            }
            this.voiceFragment.hideProgress();
            boolean finishing = this.voiceFragment.isActivityFinishing();
            // No countdown is started once the activity is finishing.
            if (!finishing) {
                VoiceFragment.startCountDown(this.voiceFragment);
            }
            RequestCache.release(requestCode);
        }

        @Override
        public final void onCancel(String requestCode) {
            Object[] objArr = new Object[]{requestCode};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d12b944eb99f5dbaf743fa1ac3898841", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d12b944eb99f5dbaf743fa1ac3898841");
                return;
            }
            this.voiceFragment.hideProgress();
            boolean finishing = this.voiceFragment.isActivityFinishing();
            // A cancel turns the send button back on for a retry, unless the activity is finishing.
            if (!finishing) {
                VoiceFragment.setSendButtonEnabled(this.voiceFragment, true);
            }
            RequestCache.release(requestCode);
        }

        @Override
        public final void onError(String requestCode, Error error) {
            Object[] objArr = new Object[]{requestCode, error};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "27e5cfad1c7687e05c98e77909e9bd04", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "27e5cfad1c7687e05c98e77909e9bd04");
                return;
            }
            // Unlike the SMS listener, a finishing activity skips hideProgress and handleError
            // entirely. Only the cache release still runs.
            boolean finishing = this.voiceFragment.isActivityFinishing();
            if (!finishing) {
                this.voiceFragment.hideProgress();
                boolean handled = this.voiceFragment.handleError(requestCode, error, true);
                // The send button comes back only when handleError did not deal with the error itself.
                if (!handled) {
                    VoiceFragment.setSendButtonEnabled(this.voiceFragment, true);
                }
            }
            // Reached on both branches, so the request code is released even when finishing.
            RequestCache.release(requestCode);
        }
    }

    /**
     * Callback for the voice confirm request. Each path hides the progress first. Results go to
     * verifyCallback only when one is set and are dropped otherwise.
     */
    public static final class ConfirmCallback implements RequestCallback {

        // Robust patch redirect; when set, calls are dispatched to the patch
        public static ChangeQuickRedirect quickRedirect;
        public final VoiceFragment voiceFragment;

        public ConfirmCallback(VoiceFragment voiceFragment) {
            this.voiceFragment = voiceFragment;
        }

        @Override
        public final void onYodaResponse(String stepCode, String response) {
            Object[] objArr = new Object[]{stepCode, response};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "18e0721914846e7ba245ac79a0a9814f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "18e0721914846e7ba245ac79a0a9814f");
                return;
            }
            this.voiceFragment.hideProgress();
            // Unlike the other paths, success does not turn the confirm button back on.
            if (this.voiceFragment.verifyCallback != null) {
                this.voiceFragment.verifyCallback.onYodaResponse(stepCode, response);
            }
        }

        @Override
        public final void onNextVerify(String errorCode, int errorType, Bundle paramBundle) {
            Object[] objArr = new Object[]{errorCode, Integer.valueOf(errorType), paramBundle};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f48a8600b615a8becda7a1830c64d29d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f48a8600b615a8becda7a1830c64d29d");
                return;
            }
            this.voiceFragment.hideProgress();
            if (this.voiceFragment.verifyCallback != null) {
                this.voiceFragment.verifyCallback.onNextVerify(errorCode, errorType, paramBundle);
            }
            // The confirm button is re-enabled after forwarding, whether or not a callback was set.
            this.voiceFragment.setButtonEnabled(VoiceFragment.getConfirmButton(this.voiceFragment), true);
        }

        @Override
        public final void onSwitchVerify(String errorCode, int errorType, Bundle paramBundle) {
            Object[] objArr = new Object[]{errorCode, Integer.valueOf(errorType), paramBundle};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f279683ffd420ee52d267791326db895", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f279683ffd420ee52d267791326db895");
                return;
            }
            this.voiceFragment.hideProgress();
            if (this.voiceFragment.verifyCallback != null) {
                this.voiceFragment.verifyCallback.onSwitchVerify(errorCode, errorType, paramBundle);
            }
            // Same order as onNextVerify: forward if possible, then restore the confirm button.
            this.voiceFragment.setButtonEnabled(VoiceFragment.getConfirmButton(this.voiceFragment), true);
        }

        @Override
        public final void onCancel(String stepCode) {
            Object[] objArr = new Object[]{stepCode};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "741b34f1bca217ab5f648eaf4f8ada37", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "741b34f1bca217ab5f648eaf4f8ada37");
                return;
            }
            // A cancel is never forwarded to verifyCallback. Only the confirm button is restored.
            this.voiceFragment.hideProgress();
            this.voiceFragment.setButtonEnabled(VoiceFragment.getConfirmButton(this.voiceFragment), true);
        }

        @Override
        public final void onError(String errorCode, Error error) {
            Object[] objArr = new Object[]{errorCode, error};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6377e571472057a63438dfc46620e1eb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6377e571472057a63438dfc46620e1eb");
                return;
            }
            this.voiceFragment.hideProgress();
            // An error that handleError consumes leaves the confirm button and the entered code as
            // they are.
            boolean handled = this.voiceFragment.handleError(errorCode, error, true);
            if (!handled) {
                this.voiceFragment.setButtonEnabled(VoiceFragment.getConfirmButton(this.voiceFragment), true);
                // The entered code is cleared so the user must type a new one before confirming again.
                VoiceFragment.getCodeEdit(this.voiceFragment).setText("");
            }
        }
    }
}
