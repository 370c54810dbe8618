package com.meituan.qcs.r.module.splash.ui;

import android.text.TextUtils;

import com.meituan.qcs.driver.user.UserCenter;

/**
 * Decides where the splash goes: when its delay is over, to the login screen if no driver is
 * logged in, else to the main screen. An ad of this start (AdManager) is shown meanwhile and
 * opens its link when clicked.
 */
final class SplashPresenter implements SplashContract.Presenter {
    private SplashContract.View view;

    @Override
    public void onAttachView(SplashContract.View view) {
        this.view = view;
    }

    @Override
    public void onDetachView(SplashContract.View view) {
        this.view = null;
    }

    @Override
    public void prepare() {
        String imageUrl = AdManager.getInstance().getImageUrl();
        if (view != null && !TextUtils.isEmpty(imageUrl)) {
            view.showAdImage(imageUrl);
        }
    }

    @Override
    public void onDelayFinished() {
        if (view == null) {
            return;
        }
        if (UserCenter.getInstance().getUserManager().isLogin()) {
            view.goToMain();
        } else {
            view.goToLogin();
        }
    }

    @Override
    public void onAdClicked() {
        String link = AdManager.getInstance().getLink();
        if (view != null && !TextUtils.isEmpty(link)) {
            view.openWebView(link);
        }
    }

    @Override
    public void onLeave() {
    }
}
