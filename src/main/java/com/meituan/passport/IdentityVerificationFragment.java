package com.meituan.passport;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.android.yoda.YodaManager;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.retrofit.Error;

/**
 * "Verify your identity" page: its button runs the Yoda verification of the argument
 * "request_code"; a passed one closes the page with RESULT_OK and the response code (extra
 * "response_code"), a failed or cancelled one leaves the page open.
 */
public class IdentityVerificationFragment extends Fragment {
    public static final String EXTRA_RESPONSE_CODE = "response_code";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button verify = new Button(inflater.getContext());
        verify.setText(R.string.passport_verify_identity);
        verify.setOnClickListener(IdentityVerificationClickListener.create(this));
        return verify;
    }

    public static void onVerificationClick(IdentityVerificationFragment fragment, View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || fragment.getArguments() == null) {
            return;
        }
        YodaManager.create(activity, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String responseCode) {
                activity.setResult(Activity.RESULT_OK, new android.content.Intent().putExtra(EXTRA_RESPONSE_CODE, responseCode));
                activity.finish();
            }

            @Override
            public void onCancel(String requestCode) {
            }

            @Override
            public void onError(String requestCode, Error error) {
            }
        }).verify(fragment.getArguments().getString("request_code"));
    }
}
