package com.meituan.qcs.r.module.splash.ui;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

public interface SplashContract {

    interface View extends BaseView {
        void showAdImage(@NonNull String url);

        void updateSkipCountdown(int seconds);

        void openWebView(@NonNull String url);

        void goToLogin();

        void skipSplash();

        void goToMain();
    }

    interface Presenter extends BasePresenter<View> {
        /** Shows the ad of this start, if there is one. */
        void prepare();

        /** The splash delay is over: go on to the next screen, unless a shown ad still counts down. */
        void onDelayFinished();

        void onAdClicked();

        void onLeave();
    }
}
