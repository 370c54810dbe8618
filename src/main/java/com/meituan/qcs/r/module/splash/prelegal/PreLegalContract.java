package com.meituan.qcs.r.module.splash.prelegal;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.splash.model.SplashServiceInfo;

/**
 * The service agreement shown on the splash before first use.
 */
public interface PreLegalContract {

    interface View extends BaseView {
        /** info may be null when no SplashConfig is registered. */
        void showConfig(SplashServiceInfo info);
    }

    interface Router {
    }

    interface Presenter extends BasePresenter<View> {
        void setMockLegalAgreed();

        void loadConfig();
    }
}
