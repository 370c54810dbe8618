package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.network.YodaNetwork;
import com.meituan.android.yoda.util.DensityUtil;

import java.util.HashMap;

/**
 * Voice-code step: the user enters (or sees preset) the phone number, asks for a code (a 60 s
 * countdown then guards the send button), types the code and confirms. Its watchers, send and
 * confirm callbacks are VoiceFragment$1..$5 and VoiceDismissTask.
 */
public class VoiceFragment extends BaseFragment {
    public static final String CODE_KEY = "voicecode";
    private static final long COUNT_DOWN_MILLIS = 60000L;
    private String presetPhone;
    private TextView countryCodeView;
    private EditText phoneEdit;
    private View phoneClearButton;
    private Button sendButton;
    private EditText codeEdit;
    private View codeClearButton;
    private Button confirmButton;
    private SendCountDown countDownTimer;

    /** The send-button countdown; running while a sent code is still fresh. */
    public static final class SendCountDown extends CountDownTimer {
        public boolean running;
        private final VoiceFragment fragment;

        SendCountDown(VoiceFragment fragment) {
            super(COUNT_DOWN_MILLIS, 1000L);
            this.fragment = fragment;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            fragment.sendButton.setText(String.valueOf(millisUntilFinished / 1000L));
        }

        @Override
        public void onFinish() {
            running = false;
            fragment.sendButton.setText(R.string.yoda_send_code);
            setSendButtonEnabled(fragment, true);
        }
    }

    public static VoiceFragment newInstance(String requestCode, String presetPhone, RequestCallback callback) {
        VoiceFragment fragment = new VoiceFragment();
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
        presetPhone = getArguments() == null ? null : getArguments().getString("phone");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_fragment_voice, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countryCodeView = view.findViewById(R.id.yoda_voice_country_code);
        phoneEdit = view.findViewById(R.id.yoda_voice_phone);
        phoneClearButton = view.findViewById(R.id.yoda_voice_phone_clear);
        sendButton = view.findViewById(R.id.yoda_voice_send);
        codeEdit = view.findViewById(R.id.yoda_voice_code);
        codeClearButton = view.findViewById(R.id.yoda_voice_code_clear);
        confirmButton = view.findViewById(R.id.yoda_voice_confirm);
        if (!TextUtils.isEmpty(presetPhone)) {
            phoneEdit.setText(presetPhone);
            phoneEdit.setEnabled(false);
            setSendButtonEnabled(this, true);
        }
        phoneEdit.addTextChangedListener(new VoiceFragment$1(this));
        codeEdit.addTextChangedListener(new VoiceFragment$2(this));
        phoneClearButton.setOnClickListener(v -> phoneEdit.setText(""));
        codeClearButton.setOnClickListener(v -> codeEdit.setText(""));
        sendButton.setOnClickListener(v -> sendCode());
        confirmButton.setOnClickListener(new VoiceFragment$3(this));
        updateConfirmButton(this);
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    private void sendCode() {
        showProgress();
        setSendButtonEnabled(this, false);
        YodaNetwork.getInstance().sendCode(requestCode, CODE_KEY, new VoiceFragment$4(this));
    }

    /** Sends the typed code (with the phone when the user typed one) for verification. */
    public static void submitCode(VoiceFragment fragment) {
        fragment.showProgress();
        fragment.setButtonEnabled(fragment.confirmButton, false);
        HashMap<String, String> params = new HashMap<>();
        params.put(CODE_KEY, fragment.codeEdit.getText().toString());
        if (TextUtils.isEmpty(fragment.presetPhone)) {
            params.put("mobile", fragment.phoneEdit.getText().toString());
        }
        fragment.verify(params, new VoiceFragment$5(fragment));
    }

    public static String getPresetPhone(VoiceFragment fragment) {
        return fragment.presetPhone;
    }

    public static EditText getPhoneEdit(VoiceFragment fragment) {
        return fragment.phoneEdit;
    }

    public static View getPhoneClearButton(VoiceFragment fragment) {
        return fragment.phoneClearButton;
    }

    public static Button getSendButton(VoiceFragment fragment) {
        return fragment.sendButton;
    }

    public static TextView getCountryCodeView(VoiceFragment fragment) {
        return fragment.countryCodeView;
    }

    public static SendCountDown getCountDownTimer(VoiceFragment fragment) {
        return fragment.countDownTimer;
    }

    public static View getCodeClearButton(VoiceFragment fragment) {
        return fragment.codeClearButton;
    }

    public static Button getConfirmButton(VoiceFragment fragment) {
        return fragment.confirmButton;
    }

    public static EditText getCodeEdit(VoiceFragment fragment) {
        return fragment.codeEdit;
    }

    public static View getCodeInput(VoiceFragment fragment) {
        return fragment.codeEdit;
    }

    public static void setSendButtonEnabled(VoiceFragment fragment, boolean enabled) {
        fragment.setButtonEnabled(fragment.sendButton, enabled);
    }

    /** Confirm is possible with a code and a usable phone (preset, or a valid typed one). */
    public static void updateConfirmButton(VoiceFragment fragment) {
        boolean phoneOk = !TextUtils.isEmpty(fragment.presetPhone) || DensityUtil.isValidPhoneNumber(
                fragment.countryCodeView.getText().toString().replace("+", ""), fragment.phoneEdit.getText().toString());
        fragment.setButtonEnabled(fragment.confirmButton, phoneOk && fragment.codeEdit.getText().length() > 0);
    }

    public static void startCountDown(VoiceFragment fragment) {
        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
        }
        fragment.countDownTimer = new SendCountDown(fragment);
        fragment.countDownTimer.running = true;
        setSendButtonEnabled(fragment, false);
        fragment.countDownTimer.start();
    }
}
