/*
 * Connects update-library callbacks to the UI and to an Activity, which must be bound with
 * bindActivity before forced-update dialogs can appear. onUpdateEvent reads each non-null
 * VersionInfo and sets the shared download notifier's title and task id. It stores the
 * forced-update flag, then, by event code, shows or dismisses the progress dialog, cancels the
 * notification, reports failures through Sniffer or starts the download. onProgress reuses that
 * stored flag and the bound activity to drive the dialog and always refreshes the notification.
 * release clears the activity references and resets the flag.
 */
package com.meituan.qcs.r.module.update.view;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.uptodate.UpdateManager;
import com.meituan.android.uptodate.interfac.UpdateListener;
import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.update.R;
import com.meituan.qcs.r.module.update.inter.UpdateCheckInterface;

public final class UpdateViewHelper implements UpdateListener, UpdateCheckInterface {

    private static final String TAG = "UpdateViewHelper";
    
    public ActivityHolder activityHolder;
    public UpdateAlertManager alertManager;
    /**
     * Rewritten on every non-null update event and read by onProgress, so the dialog follows the
     * most recent event's VersionInfo; release resets it to false.
     */
    private boolean forceUpdate;
    private Activity activity;
    private UpdateProgressDialog progressDialog;

    public UpdateViewHelper() {
        activityHolder = new ActivityHolder();
        // The alert manager gets the same holder instance, so bindActivity and release also change
        // the activity it sees.
        alertManager = new UpdateAlertManager(activityHolder);
        progressDialog = new UpdateProgressDialog();
        forceUpdate = false;
    }

    /**
     * need invoke after onCreate
     *
     * @param activity act
     */
    @Override
    public final void bindActivity(@NonNull Activity activity) {
        // All three references are set together; onProgress checks only this field before showing
        // progressDialog.
        this.activity = activity;
        activityHolder.activity = activity;
        progressDialog.activity = activity;
    }

    @Override
    public final void release() {
        this.activity = null;
        activityHolder.release();
        progressDialog.release();
        forceUpdate = false;
    }

    @NonNull
    public final ActivityHolder getActivityHolder() {
        return activityHolder;
    }

    /**
     * @return 是否支持新增暂停下载接口
     */
    @Override
    public final boolean isPauseSupported() {
        return true;
    }


    @Override
    public final void onUpdateEvent(final int loadEvent, final VersionInfo versionInfo) {
        if (versionInfo == null) {
            return;
        }

        DownloadNotifier.getInstance().title = AppContext.context.getString(R.string.app_name);
        // The URL's hash gives every event for the same download URL the same notification task
        // id.
        DownloadNotifier.getInstance().taskId = versionInfo.appurl.hashCode();

        // Any nonzero forceupdate value counts as forced.
        forceUpdate = versionInfo.forceupdate != 0;
        // Without an exception, the notifications and reports below receive an empty message.
        String errMsg = (versionInfo.exception != null) ? versionInfo.exception.getMessage() : "";
        switch (loadEvent) {
            case 3:
                break;
            case 8:  // 下载错误
                DownloadNotifier.getInstance().show(AppContext.context, errMsg);
                Sniffer.getInstance().report("qcs_r", "module_download",
                        "download_error", versionInfo.appurl, errMsg);
                break;
            case 9: //下载超时
                DownloadNotifier.getInstance().show(AppContext.context, errMsg);
                Sniffer.getInstance().report("qcs_r", "module_download",
                        "download_timeout", versionInfo.appurl, errMsg);
                break;
            case 5: //下载结束
                // Only forced updates show the dialog, so only they dismiss it, but the
                // notification is cancelled in every case.
                if (forceUpdate && null != progressDialog) {
                    progressDialog.dismiss();
                }
                DownloadNotifier.getInstance().cancel();
                Sniffer.getInstance().report("qcs_r", "module_download",
                        "success");
                break;
            case 4:
                if (forceUpdate) {
                    // Recreates the dialog if the field is null before showing it for a forced
                    // update.
                    if (this.progressDialog == null) {
                        this.progressDialog = new UpdateProgressDialog();
                    }
                    progressDialog.show();
                }
                break;
            case 10: //没有sd卡错误
                Sniffer.getInstance().report("qcs_r", "module_install",
                        "install_error_no_sdcard_error", errMsg, "");
                break;
            case 11: //安装apk的错误
                Sniffer.getInstance().report("qcs_r", "module_install",
                        "install_error_file_error", errMsg, "");
                break;
            case 12:  //跳转安装页面错误
                Sniffer.getInstance().report("qcs_r", "module_install",
                        "install_error_jump_error", errMsg, "");
                break;
            case 2:
                // Event 2 starts the download through the library singleton, using the application
                // context.
                UpdateManager.getInstance(AppContext.context).startDownload(AppContext.context);
                break;
            case 6:
                break;
            case 7:
                break;
            default:
                break;
        }
    }


    @Override
    public final void onProgress(long sofar, long total) {
        // Skips the dialog when no activity is bound or the activity is finishing, and shows it on
        // demand before updating it.
        if (forceUpdate && activity != null && !activity.isFinishing()) {
            if (progressDialog.isNotShowing()) {
                progressDialog.show();
            }
            progressDialog.updateProgress(sofar, total);
        }
        //通知栏
        DownloadNotifier.getInstance()
                .show(AppContext.context, formatProgressText(sofar, total));
    }

    /**
     * Clamps negatives to 0 and soFar to total, and truncates the float ratio: 512 of 2048 gives
     * 25, 1 of 3 gives 33, 3000 of 2048 gives 100, and a total of 0 gives 0.
     */
    private String formatProgressText(long soFar, long total) {
        if (soFar < 0) {
            soFar = 0;
        }
        if (total < 0) {
            total = 0;
        }
        int percent = 0;
        if (total > 0) {
            if (soFar > total) {
                soFar = total;
            }
            percent = (int) (((float) soFar / total) * 100);
        }
        return AppContext.context.getString(
                R.string.notification_progress_percent, percent);
    }
}
