/*
 * Builds the first login page in code and wires get-code, clear and password login through
 * create(this) factories to the static methods below. onIndexActionClick sends the code on the
 * calling thread. On success it passes an SmsRequestCode holding the number to
 * MobileIndexResponseCallback, and onSmsCodeResponse swaps in DynamicAccountLoginFragment with
 * that number and code_sent set. Both page swaps go through replaceWith.
 */
package com.meituan.passport.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.passport.R;
import com.meituan.passport.backend.PassportServer;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.response.SmsRequestCode;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * First login page: the mobile number and "get code". Once the code is sent the SMS-code page
 * (DynamicAccountLoginFragment) takes over with the number; errors go through
 * MobileIndexErrorHandler (101012 in red in the tips line, others as a toast).
 */
public class MobileIndexFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PassportEditText mobileText;
    public PassportButton nextButton;
    public TextView tipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mobileText = new PassportEditText(inflater.getContext());
        mobileText.setInputType(InputType.TYPE_CLASS_PHONE);
        TextView clear = new TextView(inflater.getContext());
        clear.setText(R.string.passport_clear);
        nextButton = new PassportButton(inflater.getContext());
        nextButton.setText(R.string.passport_send_code);
        tipsView = new TextView(inflater.getContext());
        TextView passwordEntry = new TextView(inflater.getContext());
        passwordEntry.setText(R.string.passport_password_login);
        for (View v : new View[]{mobileText, clear, nextButton, tipsView, passwordEntry}) {
            root.addView(v);
        }
        nextButton.setClickAction(MobileIndexClickAction.create(this));
        clear.setOnClickListener(MobileIndexClickListener.create(this));
        passwordEntry.setOnClickListener(MobileIndexClickListener2.create(this));
        return root;
    }

    /**
     * Replaces this fragment inside its own container. Without a fragment manager, or with id 0
     * (not added into a container view), nothing happens and the tap is dropped.
     * commitAllowingStateLoss allows the swap after state was saved.
     */
    private void replaceWith(Fragment next) {
        if (getFragmentManager() != null && getId() != 0) {
            getFragmentManager().beginTransaction().replace(getId(), next).commitAllowingStateLoss();
        }
    }

    /** "Get code": sends the SMS code to the typed number. */
    public static void onIndexActionClick(MobileIndexFragment fragment, View view) {
        // No format check happens here: the number goes to the server as getParam returns it,
        // whereas the SMS page disables send for numbers that do not match its pattern.
        String mobile = fragment.mobileText.getParam();
        try {
            PassportServer.sendSmsCode(mobile);
            MobileIndexResponseCallback.create(fragment).onResult(new SmsRequestCode(mobile, null));
        } catch (ApiException e) {
            // The toast appears only when handleError returns true and the fragment is still
            // attached to an activity. The handler's return value therefore decides whether the
            // toast is added.
            if (MobileIndexErrorHandler.create(fragment).handleError(e, false) && fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The clear button empties the number. */
    public static void onIndexClick(MobileIndexFragment fragment, View view) {
        // Also empties the tips line, so an old error does not stay under an empty field.
        fragment.mobileText.setText("");
        fragment.tipsView.setText("");
    }

    /** "Log in with password": the password page takes over. */
    public static void handleClick(MobileIndexFragment fragment, View view) {
        // The password page takes this page's place in the same container.
        fragment.replaceWith(new AccountLoginFragment());
    }

    public static void onSmsCodeResponse(MobileIndexFragment fragment, SmsRequestCode response) {
        // newInstance stores the number. code_sent is then added to that same argument bundle
        // before the swap, so the SMS page starts with codeSent true and only needs a typed code
        // to enable login.
        DynamicAccountLoginFragment next = DynamicAccountLoginFragment.newInstance(response.mobile);
        next.getArguments().putBoolean("code_sent", true);
        fragment.replaceWith(next);
    }
}
