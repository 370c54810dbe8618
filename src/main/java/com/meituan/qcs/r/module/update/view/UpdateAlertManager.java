/*
 * Builds the new-version dialog on the activity held by the shared ActivityHolder. There is no
 * dialog when that activity is gone or finishing. The update button starts the download through
 * the uptodate UpdateManager with the application context, so the download does not depend on the
 * activity. A forced version gets a dialog with no later button that cannot be cancelled.
 */
package com.meituan.qcs.r.module.update.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.uptodate.UpdateManager;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.update.R;
import com.meituan.qcs.r.module.update.pojo.VersionUpdateInfo;

/** The "new version" dialog: update starts the download; a forced update has no "later". */
public final class UpdateAlertManager {

    private final ActivityHolder activityHolder;

    UpdateAlertManager(ActivityHolder activityHolder) {
        this.activityHolder = activityHolder;
    }

    /** The dialog for the version, or null when no activity can show it. */
    @Nullable
    public Dialog createUpdateDialog(@NonNull VersionUpdateInfo info) {
        // This returns null both when no activity was bound and when the bound activity is
        // finishing.
        Activity activity = activityHolder.getAliveActivity();
        if (activity == null) {
            return null;
        }
        // When the update is forced, setCancelable(false) stops back and outside touches from
        // closing the dialog. A null changeLog shows as an empty message.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_dialog_title)
                .setMessage(info.versionInfo.changeLog == null ? "" : info.versionInfo.changeLog)
                .setCancelable(!info.isForceUpdate())
                .setPositiveButton(R.string.update_dialog_update, (d, w) -> UpdateManager.getInstance(AppContext.context).startDownload(AppContext.context));
        // Leaving out the negative button means a forced update can only be closed by choosing
        // update.
        if (!info.isForceUpdate()) {
            builder.setNegativeButton(R.string.update_dialog_later, null);
        }
        return builder.create();
    }

    /**
     * Shows nothing, and does not report it, when no live activity is available.
     */
    public void showAlert(@NonNull VersionUpdateInfo info) {
        Dialog dialog = createUpdateDialog(info);
        if (dialog != null) {
            dialog.show();
        }
    }
}
