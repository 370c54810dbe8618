package com.meituan.android.yoda.fragment;

import android.text.TextWatcher;
import android.view.View;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.interfaces.RequestCallback;

/**
 * SMS-code step (body in PhoneCodeFragment). Its watchers, send and confirm callbacks are
 * SmsFragment$1..$5 and SmsDismissTask.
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
        return new SmsFragment$1(this);
    }

    @Override
    TextWatcher codeWatcher() {
        return new SmsFragment$2(this);
    }

    @Override
    View.OnClickListener confirmListener() {
        return new SmsFragment$3(this);
    }

    @Override
    YodaResponseListener sendListener() {
        return new SmsFragment$4(this);
    }

    @Override
    RequestCallback verifyListener() {
        return new SmsFragment$5(this);
    }
}
