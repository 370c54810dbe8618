package com.meituan.passport.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SSOInfo;
import com.meituan.passport.utils.LoginUtils;

import rx.Observable;

/**
 * "Continue as ..." login with a session another app of the company shared on the device: the
 * shared token becomes this app's login (type 400) when nobody is logged in yet.
 */
public class NewSSOLoginFragment extends Fragment {
    public static final int LOGIN_TYPE = 400;
    public TextView tipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tipsView = new TextView(inflater.getContext());
        return tipsView;
    }

    /** Logs in with the shared session the observable gives. */
    public void login(Observable<SSOInfo> sharedSession) {
        sharedSession.subscribe(NewSSOLoginSubscriber.create(this));
    }

    /** Only while nobody is logged in here. */
    public boolean canLogin() {
        UserCenter userCenter = getActivity() == null ? null : UserCenter.getInstance(getActivity());
        return userCenter != null && !userCenter.isLogin();
    }

    public static void handleSSOInfo(NewSSOLoginFragment fragment, SSOInfo info) {
        if (info == null || info.isEmptyToken()) {
            fragment.tipsView.setText(R.string.passport_sso_none);
            return;
        }
        if (!NewSSOLoginCallback.create(fragment).canLogin()) {
            return;
        }
        User user = new User();
        user.id = info.id;
        user.token = info.token;
        LoginUtils.handleLoginSuccess(user, fragment.getActivity(), LOGIN_TYPE, false);
    }
}
