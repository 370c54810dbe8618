/*
 * A singleton that turns on request and statistics mocking by registering with a mock server,
 * whose URL comes from a scanned code or from the debug preferences. scanCodeRegisterMock saves
 * the URL and calls registerMock. init replays the saved URL at startup when the enable flag is
 * set; otherwise it switches mocking off. registerMock fetches the URL and routes the outcome
 * through the two action classes to handleRegisterResult or handleRegisterError. A successful
 * response enables mocking and persists the flag in the debug preference store.
 */
package com.meituan.qcs.r.module.dev.core.network;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.fork.RxNVNetwork;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.network.api.HttpApi;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Keep
public class QcsNVAppMockManager {

    private static final String TAG = "QcsNVAppMockManager";

    private static final String MOCK_URL = "https://appmock.example/";

    /**
     * Holds the scheme plus authority of the last registration URL; until registerMock runs, it
     * stays at MOCK_URL.
     */
    private String mRegisterMockUrl = MOCK_URL;

    private static volatile QcsNVAppMockManager instance;

    /**
     * Double-checked locking: instance is volatile, so a thread that skips the lock still sees a
     * fully constructed object.
     */
    public static QcsNVAppMockManager getIns() {
        if (instance == null) {
            synchronized (QcsNVAppMockManager.class) {
                if (instance == null) {
                    instance = new QcsNVAppMockManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        if (!isMockEnabled()) {
            return;
        }

        final String mockInfo = PreferenceStore.getInstance("debug")
                .getString("Mock_register_info", null);
        if (!TextUtils.isEmpty(mockInfo)) {
            registerMock(mockInfo, null);
            return;
        }
        // The enable flag is set but no URL is saved: mocking is switched off, which also writes
        // the flag back as false.
        enableMock(false);
    }

    public void enableMock(boolean isEnable) {
        if (isEnable) {
            Statistics.enableMock();
            final HttpApi httpApi = ServiceLocator.getService(HttpApi.class);
            if (httpApi != null) {
                httpApi.reset();
            }
        } else {
            Statistics.disableMock();
        }
        PreferenceStore.getInstance("debug").putBoolean("enable_mock", isEnable);
    }

    public boolean isMockEnabled() {
        return PreferenceStore.getInstance("debug").getBoolean("enable_mock", false);
    }

    public String getMockUrl() {
        return mRegisterMockUrl;
    }

    public void scanCodeRegisterMock(String registerInfoUrl, Activity activity) {
        if (TextUtils.isEmpty(registerInfoUrl)) {
            return;
        }

        PreferenceStore.getInstance("debug")
                .putString("Mock_register_info", registerInfoUrl);
        registerMock(registerInfoUrl, activity);
    }

    private void registerMock(String mockRegisterUrl, @Nullable final Activity activity) {
        if (TextUtils.isEmpty(mockRegisterUrl)) {
            return;
        }

        final Uri mockRegisterUri = Uri.parse(mockRegisterUrl);
        mRegisterMockUrl = mockRegisterUri.getScheme() + "://" + mockRegisterUri.getEncodedAuthority();
        Request request = new Request.Builder().url(mockRegisterUrl)
                .addHeaders("", NVGlobal.headerValue()).get();
        // The request runs on the IO scheduler, and both callbacks run on the main thread so they
        // can show toasts.
        RxNVNetwork.getInstance(NVGlobal.context()).exec(request, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MockRegisterSuccessAction.create(this, mockRegisterUri, activity),
                        MockRegisterErrorAction.create(activity));
    }

    /**
     * A failed response leaves the mock state untouched and shows an error only when an activity
     * was given; init passes null, so startup replays stay silent.
     */
    void handleRegisterResult(Uri mockRegisterUri, Activity activity, Response response) {
        if (response.isSuccess()) {
            enableMock(true);
            Statistics.setMockUri(mockRegisterUri);
            if (activity != null) {
                QcsToast.showSuccess(activity, "");
            }
        } else if (activity != null) {
            QcsToast.showError(activity, "");
        }
    }

    static void handleRegisterError(Activity activity, Throwable err) {
        QcsLogger.e(TAG, null, err);
        if (activity != null) {
            QcsToast.showError(activity, err.getMessage());
        }
    }
}
