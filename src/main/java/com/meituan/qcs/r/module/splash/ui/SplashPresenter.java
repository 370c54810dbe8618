package com.meituan.qcs.r.module.splash.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.qcs.driver.user.UserCenter;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.splash.SplashConfig;

/**
 * Decides where the splash goes: when its delay is over, to the login screen if no driver is
 * logged in, else to the main screen. The ad of this start (AdManager, asked for with the splash
 * config's app id and channel) is shown meanwhile with its skip countdown, which then decides
 * instead; the ad opens its link when clicked.
 */
final class SplashPresenter implements SplashContract.Presenter {
    /** Seconds the ad is shown before the splash goes on by itself. */
    private static final int AD_SECONDS = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashContract.View view;
    /** Seconds the shown ad has left; -1 while no ad counts down. */
    private int adSecondsLeft = -1;

    @Override
    public void onAttachView(SplashContract.View view) {
        this.view = view;
    }

    @Override
    public void onDetachView(SplashContract.View view) {
        this.view = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void prepare() {
        SplashConfig config = ServiceLocator.getService(SplashConfig.class);
        if (config != null) {
            AdManager.getInstance().load(config.getAppId(), config.getChannel());
        }
        String imageUrl = AdManager.getInstance().getImageUrl();
        if (view != null && !TextUtils.isEmpty(imageUrl)) {
            view.showAdImage(imageUrl);
            adSecondsLeft = AD_SECONDS;
            countDown();
        }
    }

    /** Shows the seconds the ad has left, one a second; at none the splash goes on. */
    private void countDown() {
        if (view == null) {
            return;
        }
        if (adSecondsLeft > 0) {
            view.updateSkipCountdown(adSecondsLeft--);
            handler.postDelayed(this::countDown, 1000L);
        } else if (UserCenter.getInstance().getUserManager().isLogin()) {
            view.skipSplash();
        } else {
            view.goToLogin();
        }
    }

    @Override
    public void onDelayFinished() {
        if (view == null || adSecondsLeft >= 0) {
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
            handler.removeCallbacksAndMessages(null);
            view.openWebView(link);
        }
    }

    @Override
    public void onLeave() {
        handler.removeCallbacksAndMessages(null);
    }
}
