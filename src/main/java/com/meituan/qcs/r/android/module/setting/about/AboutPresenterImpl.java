/*
 * Presenter for the about screen. On attach it refreshes the agreement rows and loads the
 * installed version off the main thread, showing it when it arrives. Logo taps are counted to
 * reveal the developer entry. The update button asks the update service, and its answer is
 * replayed when the rows are pushed again. Detach nulls the view, so every callback that can
 * arrive later checks it first, and the version subscription is kept so detach can cancel it.
 */
package com.meituan.qcs.r.android.module.setting.about;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.setting.ISettingHookConfig;
import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.module.update.api.IVersionUpdateService;
import com.meituan.qcs.r.module.update.api.listener.UpdateListener;
import com.meituan.qcs.r.module.update.pojo.VersionUpdateInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drives the about screen: shows the version, the agreement rows, the hidden developer entry
 * (opened by tapping the logo) and the update check.
 */
public class AboutPresenterImpl implements AboutContract.AboutPresenter {

    private static final String TAG = "AboutPresenterImpl";

    /** Logo taps that open the developer entry. */
    static final int DEV_CLICK_COUNT = 5;

    private AboutContract.AboutView view;
    private final AboutContract.VersionSource versionSource;
    private Subscription subscription;
    private int logoClicks;
    /** The last update check's answer; null until one came. */
    private Boolean needUpdate;

    public AboutPresenterImpl(AboutContract.AboutView view, AboutContract.VersionSource versionSource) {
        this.view = view;
        this.versionSource = versionSource;
    }

    @Override
    public void onAttachView(AboutContract.AboutView view) {
        this.view = view;
        view.refreshAgreements();
        // The lookup runs on an io thread and delivers on the main thread, so showVersionName
        // always touches the view on the UI thread; a failure is only logged and leaves the
        // version unset.
        subscription = versionSource.fetchVersionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (this.view != null && info != null) {
                        this.view.showVersionName(info.versionName);
                    }
                }, e -> QcsLogger.e(TAG, "fetchVersionInfo failed: " + e));
    }

    @Override
    public void onDetachView(AboutContract.AboutView view) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        this.view = null;
    }

    @Override
    public void onLogoClick() {
        // Taps while the entry is already visible are not counted. Example: with DEV_CLICK_COUNT
        // 5, the fifth tap makes logoClicks 5, resets it to 0 and shows the entry if the hook
        // config allows it.
        if (view == null || view.isDevVisible()) {
            return;
        }
        logoClicks++;
        if (logoClicks < DEV_CLICK_COUNT) {
            return;
        }
        // The counter resets even when the config refuses, so five more taps are needed to try
        // again.
        logoClicks = 0;
        ISettingHookConfig config = ServiceLocator.getService(ISettingHookConfig.class);
        if (config != null && config.checkState(true)) {
            view.setDevVisible(true);
        }
    }

    @Override
    public void onUpdateClick() {
        if (view == null) {
            return;
        }
        final Activity activity = view.getActivity();
        IVersionUpdateService service = ServiceLocator.getService(IVersionUpdateService.class);
        if (service == null) {
            view.showUpdateResult(false, activity.getString(R.string.setting_update_failed));
            return;
        }
        service.checkUpdate(activity, new UpdateListener() {
            @NonNull
            @Override
            public Filter getFilter() {
                // Accepts every update info, so any update the service finds reaches onUpdate.
                return info -> true;
            }

            @Override
            public void onUpdate(@NonNull VersionUpdateInfo info) {
                // Listener callbacks hop to the UI thread before touching needUpdate or the view,
                // which may be detached by then.
                activity.runOnUiThread(() -> {
                    needUpdate = true;
                    if (view != null) {
                        view.showUpdateState(true);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                activity.runOnUiThread(() -> {
                    if (view != null) {
                        view.showUpdateResult(false, message);
                    }
                });
            }
        });
    }

    @Override
    public void onContentChanged() {
        // The rows were pushed again: put the last known update state back on the update row.
        if (view != null && needUpdate != null) {
            view.showUpdateState(needUpdate);
        }
    }
}
