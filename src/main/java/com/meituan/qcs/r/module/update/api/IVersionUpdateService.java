package com.meituan.qcs.r.module.update.api;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.update.api.info.UpdateInfo;
import com.meituan.qcs.r.module.update.api.listener.UpdateListener;

/**
 * The app's version update (registered in ServiceLoader: VersionUpdateServiceImpl).
 */
public interface IVersionUpdateService {
    /** Whether the update check runs on its own. */
    void setAutoCheckEnabled(boolean autoCheckEnabled);

    /** Asks the update service for a newer version; dialogs show on the activity. */
    void checkUpdate(@NonNull Activity activity, @NonNull UpdateListener listener);

    void showUpdateDialog(@NonNull Activity activity, @NonNull UpdateInfo info);

    void createUpdateDialog(@NonNull Activity activity, @NonNull UpdateInfo info, @NonNull UpdateCallback callback);

    void release();

    /** Whether the update check asks the test update service. */
    void setTestEnvironment(boolean testEnvironment);

    interface UpdateCallback {
        /** The update dialog, or null when no activity can show it. */
        void onDialogCreated(@Nullable Dialog dialog);
    }
}
