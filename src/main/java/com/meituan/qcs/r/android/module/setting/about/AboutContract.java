/*
 * Defines the contract between the about screen and its presenter. VersionSource supplies version
 * info as an RxJava Observable, AboutView is what the presenter drives, and AboutPresenter
 * receives the screen's user events.
 */
package com.meituan.qcs.r.android.module.setting.about;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.android.module.setting.model.VersionInfo;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

import java.util.List;

public interface AboutContract {

    /**
     * 版本信息获取接口.
     */
    interface VersionSource {
        /**
         * 获取APP版本信息.
         *
         * @return 版本信息的数据流.
         */
        rx.Observable<VersionInfo> fetchVersionInfo();
    }

    interface AboutView extends BaseView {
        Activity getActivity();

        void setDevVisible(boolean visible);

        boolean isDevVisible();

        void showVersionName(String versionName);

        /**
         * Both lists are matched by index: url i belongs to agreement i.
         */
        void showAgreements(@NonNull List<String> agreements, @NonNull List<String> urls);

        void refreshAgreements();

        void showUpdateState(boolean needUpdate);

        /**
         * In AboutActivity, success means up to date and shows a fixed toast; otherwise message is
         * shown as given.
         */
        void showUpdateResult(boolean success, String message);
    }

    interface AboutPresenter extends BasePresenter<AboutView> {
        void onLogoClick();

        /**
         * The view calls this after a click on the update row, once the row's position has been
         * stored.
         */
        void onUpdateClick();

        void onContentChanged();
    }
}
