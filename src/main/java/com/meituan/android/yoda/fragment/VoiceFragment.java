package com.meituan.android.yoda.fragment;

import android.text.TextWatcher;
import android.view.View;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.interfaces.RequestCallback;

/**
 * Voice-code step (body in PhoneCodeFragment). Its watchers, send and confirm callbacks are
 * VoiceFragment$1..$5 and VoiceDismissTask.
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
        return new VoiceFragment$1(this);
    }

    @Override
    TextWatcher codeWatcher() {
        return new VoiceFragment$2(this);
    }

    @Override
    View.OnClickListener confirmListener() {
        return new VoiceFragment$3(this);
    }

    @Override
    YodaResponseListener sendListener() {
        return new VoiceFragment$4(this);
    }

    @Override
    RequestCallback verifyListener() {
        return new VoiceFragment$5(this);
    }
}
