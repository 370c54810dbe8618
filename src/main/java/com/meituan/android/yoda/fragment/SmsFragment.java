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
 * SMS-code step (body in PhoneCodeFragment). Its watchers, send and confirm callbacks are
 * the nested classes below and SmsDismissTask.
 */
public class SmsFragment extends PhoneCodeFragment {
    public static final String CODE_KEY = "smscode";

    public SmsFragment() {
        super(CODE_KEY, R.layout.yoda_fragment_sms, R.id.yoda_sms_country_code, R.id.yoda_sms_phone,
                R.id.yoda_sms_phone_clear, R.id.yoda_sms_send, R.id.yoda_sms_code, R.id.yoda_sms_code_clear,
                R.id.yoda_sms_confirm);
    }

    public static SmsFragment newInstance(String requestCode, String presetPhone, RequestCallback callback) {
        return withArgs(new SmsFragment(), requestCode, presetPhone, callback);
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
     * Watches the phone field and keeps the clear button and send button in step with its content.
     * When a preset phone exists, neither button is touched.
     */
    public static final class PhoneWatcher implements TextWatcher {

        // Robust patch redirect; when set, calls are dispatched to the patch
        public static ChangeQuickRedirect quickRedirect;
        public final SmsFragment smsFragment;

        public PhoneWatcher(SmsFragment smsFragment) {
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
                    // An empty field hides the clear button and turns sending off if it was on.
                    SmsFragment.getPhoneClearButton(this.smsFragment).setVisibility(View.GONE);
                    if (SmsFragment.getSendButton(this.smsFragment).isEnabled()) {
                        SmsFragment.setSendButtonEnabled(this.smsFragment, false);
                    }
                } else if (SmsFragment.getPhoneClearButton(this.smsFragment).getVisibility() == View.GONE) {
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

    /**
     * Watches the code field. Its clear button is shown while the field holds text, and the confirm
     * button is refreshed on each change.
     */
    public static final class CodeWatcher implements TextWatcher {

        // Robust patch redirect; when set, calls are dispatched to the patch
        public static ChangeQuickRedirect quickRedirect;
        public final SmsFragment smsFragment;

        public CodeWatcher(SmsFragment smsFragment) {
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

    /**
     * Confirm button of SmsFragment: hides the keyboard (SmsDismissTask) and submits the code.
     */
    public static final class ConfirmClickListener implements View.OnClickListener {
        public static com.meituan.robust.ChangeQuickRedirect quickRedirect;
        public final SmsFragment fragment;

        public ConfirmClickListener(SmsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            view.post(SmsDismissTask.create(this));
            SmsFragment.submitCode(fragment);
        }
    }

    /**
     * Listener for the send-code request. Every outcome hides the progress first and releases the
     * request code from RequestCache last, so no path leaves the entry behind.
     */
    public static final class SendCodeListener implements YodaResponseListener {

        // Robust patch redirect; when set, calls are dispatched to the patch
        public static ChangeQuickRedirect quickRedirect;
        public final SmsFragment smsFragment;

        public SendCodeListener(SmsFragment smsFragment) {
            this.smsFragment = smsFragment;
        }

        @Override
        public final void onYodaResponse(String requestCode, String response) {
            Object[] objArr = new Object[]{requestCode, response};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f33f3ed6f831228e7b41ca311e50faab", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f33f3ed6f831228e7b41ca311e50faab");
                return;
            }
            this.smsFragment.hideProgress();
            boolean finishing = this.smsFragment.isActivityFinishing();
            // No countdown is started once the activity is finishing.
            if (!finishing) {
                SmsFragment.startCountDown(this.smsFragment);
            }
            // Released on every path, after the UI work.
            RequestCache.release(requestCode);
        }

        @Override
        public final void onCancel(String requestCode) {
            Object[] objArr = new Object[]{requestCode};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4d89918a520d465ac8b6c0e56473a779", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4d89918a520d465ac8b6c0e56473a779");
                return;
            }
            this.smsFragment.hideProgress();
            boolean finishing = this.smsFragment.isActivityFinishing();
            // A cancelled send turns the send button back on so the user can try again, unless the
            // activity is finishing.
            if (!finishing) {
                SmsFragment.setSendButtonEnabled(this.smsFragment, true);
            }
            RequestCache.release(requestCode);
        }

        @Override
        public final void onError(String requestCode, Error error) {
            Object[] objArr = new Object[]{requestCode, error};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c7303ac5afaeef200ac0963e2e6aa514", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c7303ac5afaeef200ac0963e2e6aa514");
                return;
            }
            this.smsFragment.hideProgress();
            // If handleError dealt with the error, the send button is left alone. Otherwise it is
            // turned back on for a retry, except while finishing.
            boolean handled = this.smsFragment.handleError(requestCode, error, true);
            if (!handled && !this.smsFragment.isActivityFinishing()) {
                SmsFragment.setSendButtonEnabled(this.smsFragment, true);
            }
            RequestCache.release(requestCode);
        }
    }

    /**
     * Callback for the confirm request. Each path hides the progress first. Results go to
     * verifyCallback only when one is set and are dropped otherwise.
     */
    public static final class ConfirmCallback implements RequestCallback {

        // Robust patch redirect; when set, calls are dispatched to the patch
        public static ChangeQuickRedirect quickRedirect;
        public final SmsFragment smsFragment;

        public ConfirmCallback(SmsFragment smsFragment) {
            this.smsFragment = smsFragment;
        }

        @Override
        public final void onYodaResponse(String stepCode, String response) {
            Object[] objArr = new Object[]{stepCode, response};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fc7ce987547265bc6355c1c3d222b82a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fc7ce987547265bc6355c1c3d222b82a");
                return;
            }
            this.smsFragment.hideProgress();
            // Unlike the other paths, success does not turn the confirm button back on.
            if (this.smsFragment.verifyCallback != null) {
                this.smsFragment.verifyCallback.onYodaResponse(stepCode, response);
            }
        }

        @Override
        public final void onNextVerify(String errorCode, int errorType, Bundle paramBundle) {
            Object[] objArr = new Object[]{errorCode, Integer.valueOf(errorType), paramBundle};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e919e8441119d5bd616f6ea03441758d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e919e8441119d5bd616f6ea03441758d");
                return;
            }
            this.smsFragment.hideProgress();
            if (this.smsFragment.verifyCallback != null) {
                this.smsFragment.verifyCallback.onNextVerify(errorCode, errorType, paramBundle);
            }
            // The confirm button is re-enabled after forwarding, whether or not a callback was set.
            this.smsFragment.setButtonEnabled(SmsFragment.getConfirmButton(this.smsFragment), true);
        }

        @Override
        public final void onSwitchVerify(String errorCode, int errorType, Bundle paramBundle) {
            Object[] objArr = new Object[]{errorCode, Integer.valueOf(errorType), paramBundle};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "20316772f43b175b1c698d90eca2acd4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "20316772f43b175b1c698d90eca2acd4");
                return;
            }
            this.smsFragment.hideProgress();
            if (this.smsFragment.verifyCallback != null) {
                this.smsFragment.verifyCallback.onSwitchVerify(errorCode, errorType, paramBundle);
            }
            // Same order as onNextVerify: forward if possible, then restore the confirm button.
            this.smsFragment.setButtonEnabled(SmsFragment.getConfirmButton(this.smsFragment), true);
        }

        @Override
        public final void onCancel(String stepCode) {
            Object[] objArr = new Object[]{stepCode};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b8d76ba60a190c75ba932bd9d6c8c8f8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b8d76ba60a190c75ba932bd9d6c8c8f8");
                return;
            }
            // A cancel is never forwarded to verifyCallback. Only the confirm button is restored.
            this.smsFragment.hideProgress();
            this.smsFragment.setButtonEnabled(SmsFragment.getConfirmButton(this.smsFragment), true);
        }

        @Override
        public final void onError(String errorCode, Error error) {
            Object[] objArr = new Object[]{errorCode, error};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7c3100a7026641a7a84a2f4e448fe2f0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7c3100a7026641a7a84a2f4e448fe2f0");
                return;
            }
            this.smsFragment.hideProgress();
            // An error that handleError consumes leaves the confirm button and the entered code
            // untouched.
            boolean handled = this.smsFragment.handleError(errorCode, error, true);
            if (!handled) {
                this.smsFragment.setButtonEnabled(SmsFragment.getConfirmButton(this.smsFragment), true);
                // The entered code is cleared so a fresh one must be typed before confirming again.
                SmsFragment.getCodeEdit(this.smsFragment).setText("");
            }
        }
    }
}
