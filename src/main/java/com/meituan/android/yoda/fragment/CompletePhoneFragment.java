/*
 * Hosts a step where the user completes a partially hidden phone number. The fragment is built
 * through newInstance, and its views are wired in initViews. A first request with no parameters
 * fetches a prompt whose mobile mask shapes the input field. Tapping next, or the keyboard action,
 * sends the filled number in a second request. Every method first asks PatchProxy whether a
 * replacement is registered on changeQuickRedirect; when there is one, it dispatches there and
 * returns without running its own body.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.VerifyResult;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.interfaces.TextInputListener;
import com.meituan.android.yoda.model.ErrorReporter;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.util.DensityUtil;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class CompletePhoneFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until initViews runs; releaseViews checks for that before touching it.
     */
    private TextInputView phoneInput;
    private BaseButton nextButton;

    /**
     * Matches a run of one or more asterisks as a single separator, so a hidden block of any
     * length splits the mask into at most one part before it and one after it.
     */
    private static final Pattern asteriskPattern = Pattern.compile("\\*+");

    /**
     * Only the request code goes into the arguments Bundle; the two callbacks are kept in plain
     * fields, so they are not restored from the arguments when the fragment is recreated.
     */
    public static CompletePhoneFragment newInstance(String requestCode, RequestCallback callback,
            TextInputListener<Integer> phoneInputCallback) {
        if (PatchProxy.isSupport(new Object[]{requestCode, callback, phoneInputCallback}, null,
                changeQuickRedirect, true,
                "988ebe4bf3872107e969405f9a4a3f0a", 4611686018427387904L)) {
            return (CompletePhoneFragment) PatchProxy.accessDispatch(
                    new Object[]{requestCode, callback, phoneInputCallback}, null,
                    changeQuickRedirect, true,
                    "988ebe4bf3872107e969405f9a4a3f0a");
        }

        CompletePhoneFragment fragment = new CompletePhoneFragment();
        fragment.requestCallback = callback;
        fragment.resultListener = phoneInputCallback;
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, "e184612516ae661726fb40b4538c6d7b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                    false, "e184612516ae661726fb40b4538c6d7b");
            return;
        }

        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through newInstance, which
        // is the only path shown here that sets arguments.
        requestCode = getArguments().getString("request_code");
        // Retaining an instance is only allowed for a fragment that is not nested in another
        // fragment. Keeping a top-level instance also keeps the callback fields that newInstance
        // set.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, "fadad2265ff5087f6c58ae6736fb5c8a",
                4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(
                    new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect,
                    false, "fadad2265ff5087f6c58ae6736fb5c8a");
        }

        return inflater.inflate(R.layout.yoda_fragment_completephone, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect,
                false, "b28bcb36fd76dd6c97804771b2d69e4d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this,
                    changeQuickRedirect, false, "b28bcb36fd76dd6c97804771b2d69e4d");
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false,
                "7d58f656570f7058f6cfd756f29c128b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false,
                    "7d58f656570f7058f6cfd756f29c128b");
            return;
        }

        // Ties each view to the base class's bid strings before listeners are attached.
        nextButton = rootView.findViewById(R.id.yoda_cPhone_btn_next);
        bindBid(nextButton, "b_2zo66yoa");
        nextButton.setOnClickListener(this::onNextClicked);

        phoneInput = rootView.findViewById(R.id.yoda_cp_textInputView);
        bindBid(phoneInput, "b_7t9qb9in");
        // setInputMode returns the view itself, so the listener fields below are set on the same
        // phoneInput object.
        TextInputView inputView = phoneInput.setInputMode(2);
        inputView.textChangeListener = this::recordInput;
        inputView.enterEnabled = true;
        // Input validity drives the next button: invalid input disables it, and valid input
        // enables and focuses it.
        inputView.validityListener = this::setNextButtonEnabled;
        // The keyboard's action key goes through triggerNextClick, so it reaches submitPhone
        // through the same listener as a tap.
        inputView.actionCallback = this::triggerNextClick;

        bindChildView(rootView, R.id.yoda_cp_choose_other_type, "b_eidl1in8", null);
        // The mask request is started only after phoneInput exists, because its success callback
        // writes into that view.
        initCallbacks();
        // Focus is requested after a 200 ms delay rather than straight away.
        runDelayed(this::focusPhoneInput, 200L);
    }

    /**
     * Click handler for the next button; it does nothing beyond starting submitPhone.
     */
    private void onNextClicked(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "3c56b26e097dfecd55b0bfb6c7f399c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "3c56b26e097dfecd55b0bfb6c7f399c3");
            return;
        }

        submitPhone();
    }

    /**
     * Passes every text change, along with the input view, to BehaviorRecorder.
     */
    private void recordInput(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false,
                "c285fde0d069ef868e5cff6f375adb8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false,
                    "c285fde0d069ef868e5cff6f375adb8d");
            return;
        }

        BehaviorRecorder.record(phoneInput, s);
    }

    private void setNextButtonEnabled(Boolean enable) {
        if (PatchProxy.isSupport(new Object[]{enable}, this, changeQuickRedirect, false,
                "b77b4b1736a375530a48a31b6d08a238", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{enable}, this, changeQuickRedirect, false,
                    "b77b4b1736a375530a48a31b6d08a238");
            return;
        }

        setButtonEnabled(nextButton, enable);
        // make next button focused manually
        if (enable) {
            nextButton.requestFocus();
        }
    }

    @Override
    public int getFragmentType() {
        return 87;
    }

    @Override
    public int getDefaultType() {
        return 0;
    }

    /**
     * performClick runs the listener set in initViews, which calls onNextClicked and then
     * submitPhone.
     */
    private void triggerNextClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "2ddeef5cb2bc85132f466e925c9fac5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2ddeef5cb2bc85132f466e925c9fac5d");
            return;
        }

        nextButton.performClick();
    }

    private void focusPhoneInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "9e502b88e0102242244e5e9a0f9f7f50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9e502b88e0102242244e5e9a0f9f7f50");
            return;
        }

        phoneInput.requestFocus();
    }

    @Override
    public String getBid() {
        return "c_03dwpoxt";
    }

    /**
     * Sends a request with null parameters. On success, the prompt JSON is parsed and its mobile
     * mask is applied. Both failure callbacks are empty, so on failure this code leaves the input
     * without a mask.
     */
    private void initCallbacks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "d36eb1f1ba5ef50e232f5396d3fe3885", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d36eb1f1ba5ef50e232f5396d3fe3885");
            return;
        }

        request(null, new RequestCallback() {
            @Override
            public void onRequestSuccess(VerifyResult verifyResult) {
                Prompt prompt = parsePrompt(verifyResult.getPrompt());
                // parsePrompt returns null when the JSON cannot be parsed, so no mask is applied
                // in that case.
                if (prompt != null) {
                    applyPhoneMask(prompt.getMobileMask());
                }
            }

            @Override
            public void onRequestFailWithError(int code, String msg) {
            }

            @Override
            public void onRequestFailWithTips(String tips) {
            }
        });
    }

    // Splits the masked number at the asterisks and shows the visible parts around the hidden digits
    private void applyPhoneMask(String phoneMask) {
        if (PatchProxy.isSupport(new Object[]{phoneMask}, this, changeQuickRedirect, false,
                "9418fb36a96100e57ff281501923b5a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{phoneMask}, this, changeQuickRedirect, false,
                    "9418fb36a96100e57ff281501923b5a9");
            return;
        }

        // Trailing empty strings are dropped by split, so a mask ending in asterisks yields only
        // its leading part.
        String[] phoneMaskParts = asteriskPattern.split(phoneMask);
        // Visible digits on both sides. For example, "138****5678" splits into "138" and "5678",
        // giving a prefix of "138", a suffix of "5678" and a mask length of 11 - 3 - 4 = 4.
        if (phoneMaskParts.length > 1) {
            phoneInput.setPrefix(phoneMaskParts[0])
                    .setSuffix(phoneMaskParts[1])
                    .setMaskLength(phoneMask.length() - phoneMaskParts[0].length() - phoneMaskParts[1].length())
                    .setMaskMode().refresh();
        } else if (phoneMaskParts.length > 0) {
            if (phoneMask.startsWith("*")) {
                phoneInput.setSuffix(phoneMaskParts[0])
                        .setMaskLength(phoneMask.length() - phoneMaskParts[0].length())
                        .setMaskMode().refresh();
            } else {
                phoneInput.setPrefix(phoneMaskParts[0])
                        .setMaskLength(phoneMask.length() - phoneMaskParts[0].length())
                        .setMaskMode().refresh();
            }
        }
    }

    /**
     * Sends whatever getFullStr returns under the key "filledMobile".
     */
    private void submitPhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "294fa6664212f65bf7c63c93ccee892d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "294fa6664212f65bf7c63c93ccee892d");
            return;
        }

        // The button is disabled before the request goes out. Only the two failure callbacks
        // enable it again; success leaves it disabled, and nothing further is done with the result
        // here.
        showProgress();
        setButtonEnabled(nextButton, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("filledMobile", phoneInput.getFullStr());
        request(map, new RequestCallback() {
            @Override
            public void onRequestSuccess(VerifyResult verifyResult) {
            }

            @Override
            public void onRequestFailWithError(int code, String msg) {
                setButtonEnabled(nextButton, true);
            }

            @Override
            public void onRequestFailWithTips(String tips) {
                setButtonEnabled(nextButton, true);
            }
        });
    }

    /**
     * Uses Gson to turn the prompt string into a Prompt. Any exception is reported to
     * ErrorReporter together with the raw string and a localized message, and the method then
     * returns null. Callers must handle that null.
     */
    private Prompt parsePrompt(@NonNull String verifyPromptString) {
        if (PatchProxy.isSupport(new Object[]{verifyPromptString}, this, changeQuickRedirect,
                false, "a211c890c7125823f53ddc5346415901",
                4611686018427387904L)) {
            return (Prompt) PatchProxy.accessDispatch(new Object[]{verifyPromptString}, this,
                    changeQuickRedirect, false, "a211c890c7125823f53ddc5346415901");
        }

        Prompt verifyPrompt;
        try {
            // The anonymous TypeToken subclass gives Gson the target type at runtime. The result
            // can also be null without an exception, for example when the input string is null.
            verifyPrompt = new Gson().fromJson(verifyPromptString, new TypeToken<Prompt>() {
            }.getType());
        } catch (Exception je) {
            ErrorReporter.Holder.getInstance().report(
                    DensityUtil.getString(R.string.yodas_complete_phone_tips2), this,
                    verifyPromptString);
            verifyPrompt = null;
            je.printStackTrace();
        }

        return verifyPrompt;
    }

    /**
     * A true value opens the keyboard on the phone input. A false value does nothing.
     */
    @Override
    public void onPhoneInputReady(boolean isReady) {
        if (PatchProxy.isSupport(new Object[]{isReady ? (byte) 1 : (byte) 0}, this,
                changeQuickRedirect, false, "109dcae19adc2ee0cd02300894aa0cf7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isReady ? (byte) 1 : (byte) 0}, this,
                    changeQuickRedirect, false, "109dcae19adc2ee0cd02300894aa0cf7");
            return;
        }

        if (isReady) {
            phoneInput.showKeyboard();
        }
    }

    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "7c9b04610283859c93d2cbedaae12200", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "7c9b04610283859c93d2cbedaae12200");
            return;
        }

        if (nextButton != null) {
            // The click listener is a method reference that holds this fragment, so clearing it
            // drops the button's reference to the fragment.
            nextButton.setOnClickListener(null);
        }
        if (phoneInput != null) {
            phoneInput.release();
        }
    }
}
