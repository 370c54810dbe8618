/*
 * Holds the flow shared by the phone-code steps, built from a code key, a layout and seven view
 * ids that each subclass passes in. onCreate reads the preset phone from the arguments that
 * withArgs stores. onViewCreated then binds the views by index and wires the subclass watchers and
 * listeners. Sending disables the send button and calls YodaNetwork with the subclass send
 * listener. That listener is expected to call startCountDown, which locks the button for the
 * countdown. Confirming builds the parameter map in submitCode. The static accessors let listener
 * classes outside this one reach the private views and the shared countdown state.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.network.YodaNetwork;
import com.meituan.android.yoda.util.DensityUtil;

import java.util.HashMap;

/**
 * Shared body of the phone-code steps (SmsFragment, VoiceFragment): the user enters (or sees preset)
 * the phone number, asks for a code (a 60 s countdown then guards the send button), types the code
 * and confirms. Each step names its code key, layout, view ids and its watchers and callbacks.
 */
public abstract class PhoneCodeFragment extends BaseFragment {
    /**
     * With the one-second interval in SendCountDown this gives 60 ticks. The button shows whole
     * seconds left, so the first tick at 59999 ms shows "59".
     */
    private static final long COUNT_DOWN_MILLIS = 60000L;
    /**
     * Used both as the code type sent to YodaNetwork.sendCode and as the parameter name for the
     * typed code in submitCode.
     */
    private final String codeKey;
    private final int layoutId;
    /**
     * onViewCreated reads indexes 0 to 6. Fewer than seven ids throws
     * ArrayIndexOutOfBoundsException, and any extra ids are ignored.
     */
    private final int[] viewIds;
    /**
     * When this is non-empty, the phone field is fixed and disabled, confirm needs no phone check,
     * and submitCode leaves out "mobile".
     */
    private String presetPhone;
    private TextView countryCodeView;
    private EditText phoneEdit;
    private View phoneClearButton;
    private Button sendButton;
    private EditText codeEdit;
    private View codeClearButton;
    private Button confirmButton;
    /**
     * Stays null until the first startCountDown and is replaced on every later start.
     */
    private SendCountDown countDownTimer;

    /**
     * viewIds in order: country code, phone, phone clear, send, code, code clear, confirm.
     */
    PhoneCodeFragment(String codeKey, int layoutId, int... viewIds) {
        this.codeKey = codeKey;
        this.layoutId = layoutId;
        this.viewIds = viewIds;
    }

    abstract TextWatcher phoneWatcher();

    abstract TextWatcher codeWatcher();

    abstract View.OnClickListener confirmListener();

    abstract YodaResponseListener sendListener();

    abstract RequestCallback verifyListener();

    /** The send-button countdown; running while a sent code is still fresh. */
    public static final class SendCountDown extends CountDownTimer {
        /**
         * Set true by startCountDown and false only in onFinish. Watchers read it so they do not
         * re-enable sending mid-countdown.
         */
        public boolean running;
        private final PhoneCodeFragment fragment;

        SendCountDown(PhoneCodeFragment fragment) {
            super(COUNT_DOWN_MILLIS, 1000L);
            this.fragment = fragment;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, so 42500 ms shows "42".
            fragment.sendButton.setText(String.valueOf(millisUntilFinished / 1000L));
        }

        @Override
        public void onFinish() {
            running = false;
            fragment.sendButton.setText(R.string.yoda_send_code);
            // Re-enables sending without re-checking the phone field.
            setSendButtonEnabled(fragment, true);
        }
    }

    /**
     * The callback is stored on the instance. Only the request code and the phone go into the
     * arguments Bundle.
     */
    static <T extends PhoneCodeFragment> T withArgs(T fragment, String requestCode, String presetPhone, RequestCallback callback) {
        fragment.verifyCallback = callback;
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        args.putString("phone", presetPhone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give a null preset, which is treated the same as no preset.
        presetPhone = getArguments() == null ? null : getArguments().getString("phone");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countryCodeView = view.findViewById(viewIds[0]);
        phoneEdit = view.findViewById(viewIds[1]);
        phoneClearButton = view.findViewById(viewIds[2]);
        sendButton = view.findViewById(viewIds[3]);
        codeEdit = view.findViewById(viewIds[4]);
        codeClearButton = view.findViewById(viewIds[5]);
        confirmButton = view.findViewById(viewIds[6]);
        // The watchers are attached only after this block, so this setText fires none of them.
        // That is why sending is turned on by hand here.
        if (!TextUtils.isEmpty(presetPhone)) {
            phoneEdit.setText(presetPhone);
            phoneEdit.setEnabled(false);
            setSendButtonEnabled(this, true);
        }
        phoneEdit.addTextChangedListener(phoneWatcher());
        codeEdit.addTextChangedListener(codeWatcher());
        // Clearing with setText("") fires the field's watcher like any other edit.
        phoneClearButton.setOnClickListener(v -> phoneEdit.setText(""));
        codeClearButton.setOnClickListener(v -> codeEdit.setText(""));
        sendButton.setOnClickListener(v -> sendCode());
        confirmButton.setOnClickListener(confirmListener());
        // Sets the starting confirm state. For example, a preset phone with an empty code leaves
        // confirm disabled.
        updateConfirmButton(this);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from writing to sendButton after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    private void sendCode() {
        showProgress();
        // Disabled before the request so repeated taps cannot start a second send. The send
        // listener then starts the countdown or turns the button back on.
        setSendButtonEnabled(this, false);
        YodaNetwork.getInstance().sendCode(requestCode, codeKey, sendListener());
    }

    /** Sends the typed code (with the phone when the user typed one) for verification. */
    public static void submitCode(PhoneCodeFragment fragment) {
        fragment.showProgress();
        // Confirm stays off while verifying. It is re-enabled only by the verify callback.
        fragment.setButtonEnabled(fragment.confirmButton, false);
        HashMap<String, String> params = new HashMap<>();
        // The key is the subclass code key, for example "smscode" for SmsFragment.
        params.put(fragment.codeKey, fragment.codeEdit.getText().toString());
        if (TextUtils.isEmpty(fragment.presetPhone)) {
            params.put("mobile", fragment.phoneEdit.getText().toString());
        }
        fragment.verify(params, fragment.verifyListener());
    }

    public static String getPresetPhone(PhoneCodeFragment fragment) {
        return fragment.presetPhone;
    }

    public static EditText getPhoneEdit(PhoneCodeFragment fragment) {
        return fragment.phoneEdit;
    }

    public static View getPhoneClearButton(PhoneCodeFragment fragment) {
        return fragment.phoneClearButton;
    }

    public static Button getSendButton(PhoneCodeFragment fragment) {
        return fragment.sendButton;
    }

    public static TextView getCountryCodeView(PhoneCodeFragment fragment) {
        return fragment.countryCodeView;
    }

    public static SendCountDown getCountDownTimer(PhoneCodeFragment fragment) {
        return fragment.countDownTimer;
    }

    public static View getCodeClearButton(PhoneCodeFragment fragment) {
        return fragment.codeClearButton;
    }

    public static Button getConfirmButton(PhoneCodeFragment fragment) {
        return fragment.confirmButton;
    }

    public static EditText getCodeEdit(PhoneCodeFragment fragment) {
        return fragment.codeEdit;
    }

    /**
     * Returns the same field as getCodeEdit, typed as a plain View.
     */
    public static View getCodeInput(PhoneCodeFragment fragment) {
        return fragment.codeEdit;
    }

    public static void setSendButtonEnabled(PhoneCodeFragment fragment, boolean enabled) {
        fragment.setButtonEnabled(fragment.sendButton, enabled);
    }

    /** Confirm is possible with a code and a usable phone (preset, or a valid typed one). */
    public static void updateConfirmButton(PhoneCodeFragment fragment) {
        // replace strips every "+", so "+86" is checked as "86". A preset phone skips the check
        // entirely.
        boolean phoneOk = !TextUtils.isEmpty(fragment.presetPhone) || DensityUtil.isValidPhoneNumber(
                fragment.countryCodeView.getText().toString().replace("+", ""), fragment.phoneEdit.getText().toString());
        // For example, a valid typed phone with code "1" enables confirm, while an empty code
        // disables it.
        fragment.setButtonEnabled(fragment.confirmButton, phoneOk && fragment.codeEdit.getText().length() > 0);
    }

    public static void startCountDown(PhoneCodeFragment fragment) {
        if (fragment.countDownTimer != null) {
            // Cancelling the earlier timer keeps only one countdown writing to the button.
            fragment.countDownTimer.cancel();
        }
        fragment.countDownTimer = new SendCountDown(fragment);
        // Marked running before it starts, so phone edits during the countdown leave sending off.
        fragment.countDownTimer.running = true;
        setSendButtonEnabled(fragment, false);
        fragment.countDownTimer.start();
    }
}
