/*
 * Driver login screen built on a passport login base class. The constructor looks up the web,
 * router and hook services and creates the token manager and popup delegate. On a successful
 * business login, the user's id, token and mobile go to the SetTokenManager, the main screen is
 * opened, and a login event is reported. Lifecycle callbacks feed the popup delegate and time the
 * visible period, which is reported as page duration on each stop.
 */
package com.meituan.qcs.r.module.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.time.TimeProvider;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.login.config.ILoginHook;
import com.meituan.qcs.r.module.login.network.SetTokenManager;
import com.meituan.qcs.r.module.login.passport.ui.BasePassPortLoginActivity;
import com.meituan.qcs.r.module.login.popup.PopupDelegate;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 司机端登录页面。
 */
public class DriverLoginActivity extends BasePassPortLoginActivity {

    /**
     * Error code sent with the login event on both the homepage and web routes, so this class
     * never reports any other code.
     */
    public static final int DEFAULT_CODE = 0;

    private static final String TAG = "DriverLoginActivity";

    private PopupDelegate popDelegate;
    private SetTokenManager loginNetwork;
    private IWebViewService webViewService;
    private IMainActivityRouter mainActivityRouter;
    private ILoginHook loginHook;
    /**
     * Set in onStart and overwritten on each start, so every stop reports the span since the
     * latest start.
     */
    private long startTime;
    private long endTime;

    /**
     * Looked-up services may come back null, which is why the web service and router are checked
     * before use.
     */
    public DriverLoginActivity() {
        webViewService = ServiceLocator.getService(IWebViewService.class);
        mainActivityRouter = ServiceLocator.getService(IMainActivityRouter.class);
        loginNetwork = new SetTokenManager();
        loginHook = ServiceLocator.getService(ILoginHook.class);
        popDelegate = new PopupDelegate();
    }

    /**
     * The token goes to the same SetTokenManager whose result getTokenObservable returns; the
     * registered and code arguments are ignored here.
     */
    @Override
    public void businessLoginSuccess(User user, boolean registered, String code) {
        loginNetwork.setToken(user.id, user.token, user.mobile);
        String mobile = user.mobile;
        routeToHomepage(mobile);
    }

    /**
     * Only reports the error text; no navigation happens, so the user stays on this screen.
     */
    @Override
    public void businessLoginFail(String errorInfo) {
        CarrierLogger.report(TAG, "businessLoginFail", errorInfo);
    }

    /**
     * Opens mWebUrl only when both the URL and the web service are non-null, yet the login event
     * is reported in every branch.
     */
    @Override
    public void startWebPage(String mobile) {
        if (mWebUrl != null) {
            if (webViewService != null) {
                webViewService.openUrl(this, mWebUrl);
                Logger.log(TAG, "loginSuccess,route to web,weburl is:" + mWebUrl);
            } else {
                Logger.log(TAG, "loginSuccess,but webViewActivityService is null");
            }
        } else {
            Logger.log(TAG, "loginSuccess,but webUrl is empty");
        }
        reportLoginEvent(mobile, DEFAULT_CODE);
    }

    @Override
    public Observable<String> getTokenObservable() {
        return loginNetwork.getTokenResult();
    }

    /**
     * As with the web route, the login event is reported even when the router is missing and
     * nothing opens.
     */
    private void routeToHomepage(final String mobile) {
        if (mainActivityRouter != null) {
            startActivity(mainActivityRouter.getMainIntent(this));
            Logger.log(TAG, "loginSuccess,route to homepage");
        } else {
            Logger.log(TAG, "loginSuccess,but mainActivityRouter is null");
        }
        reportLoginEvent(mobile, DEFAULT_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (popDelegate != null) {
            popDelegate.createFloatView(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = TimeProvider.currentTimeMillis();
        if (popDelegate != null) {
            popDelegate.onStart(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        endTime = TimeProvider.currentTimeMillis();
        reportDuration(startTime, endTime);
        if (popDelegate != null) {
            popDelegate.onStop(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popDelegate != null) {
            popDelegate.onDestroy(this);
        }
    }

    /**
     * Both values are TimeProvider milliseconds, sent under start_time and end_time.
     */
    private void reportDuration(long startTime, long endTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        StaticsReporter.reportPageDuration(this, "", "", map);
    }

    /**
     * Sends the phone number and error code under the keys phone and error_code.
     */
    private void reportLoginEvent(String mobile, int errorCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("error_code", errorCode);
        StaticsReporter.reportEvent(this, "", "", map);
    }

    public static Intent newIntent(Context context) {
        return getIntent(context, DriverLoginActivity.class);
    }

    public static void startLogin(Context context, String url) {
        show(context, url, DriverLoginActivity.class);
    }

    /**
     * Unlike startLogin, passes a null URL to the base show helper.
     */
    public static void launch(Context context) {
        show(context, null, DriverLoginActivity.class);
    }

    public static void launchFromWeb(Context context, String url) {
        showFromWeb(context, url, DriverLoginActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
