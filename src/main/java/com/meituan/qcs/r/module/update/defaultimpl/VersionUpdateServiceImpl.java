/*
 * Implements the version update service by pairing one UpdateCheckExecutor with one
 * UpdateViewHelper, both made in the constructor. checkUpdate binds the activity to the helper
 * first and then starts the check with that helper. showUpdateDialog and createUpdateDialog go
 * straight to the helper's alert manager, and release frees the helper before the executor. The
 * auto-check and test-environment switches are forwarded as static UpdateManager settings, shared
 * by every instance.
 */
package com.meituan.qcs.r.module.update.defaultimpl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.android.uptodate.UpdateManager;
import com.meituan.qcs.r.module.update.api.IVersionUpdateService;
import com.meituan.qcs.r.module.update.api.info.UpdateInfo;
import com.meituan.qcs.r.module.update.api.listener.UpdateListener;
import com.meituan.qcs.r.module.update.pojo.VersionUpdateInfo;
import com.meituan.qcs.r.module.update.view.UpdateViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description 版本更新实现类
 */
public class VersionUpdateServiceImpl implements IVersionUpdateService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private UpdateCheckExecutor updateExecutor;
    private UpdateViewHelper dialogManager;

    /**
     * If a patch takes over construction, both fields stay null; the methods that use them check
     * for null so that case does not throw.
     */
    public VersionUpdateServiceImpl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "39f4923c6b5dc86f8c083cc20550f9b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "39f4923c6b5dc86f8c083cc20550f9b6");
            return;
        }
        updateExecutor = new UpdateCheckExecutor();
        dialogManager = new UpdateViewHelper();
    }

    @Override
    public void setAutoCheckEnabled(boolean autoCheckEnabled) {
        // The boolean goes into the patch argument array as byte 1 or 0.
        Object[] objArr = {autoCheckEnabled ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a899a8145c8cdd3ef1e7c34aa4975d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a899a8145c8cdd3ef1e7c34aa4975d6");
            return;
        }
        UpdateManager.setAutoCheckEnabled(autoCheckEnabled);
    }

    @Override
    public void checkUpdate(@NonNull Activity activity, @NonNull UpdateListener listener) {
        Object[] objArr = {activity, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7b6d11b6b907a5d456f1787b7c12d95e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7b6d11b6b907a5d456f1787b7c12d95e");
            return;
        }
        // Binding comes first so the helper already holds the activity when a successful check
        // hands it to UpdateManager as update listener.
        if (dialogManager != null) {
            dialogManager.bindActivity(activity);
        }
        if (updateExecutor != null) {
            updateExecutor.checkUpdate(listener, dialogManager);
        }
    }

    @Override
    public void showUpdateDialog(@NonNull Activity activity, @NonNull UpdateInfo info) {
        Object[] objArr = {activity, info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2d7a27744fabb4b3d8e3006034683324", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2d7a27744fabb4b3d8e3006034683324");
        } else if (dialogManager != null) {
            // The cast needs info to be a VersionUpdateInfo, like the one UpdateListener.onUpdate
            // receives; any other UpdateInfo type throws ClassCastException.
            dialogManager.alertManager.showAlert((VersionUpdateInfo) info);
        }
    }

    @Override
    public void createUpdateDialog(@NonNull Activity activity, @NonNull UpdateInfo info, @NonNull UpdateCallback callback) {
        Object[] objArr = {activity, info, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8906239022e0ec2be9834ea0e813c6f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8906239022e0ec2be9834ea0e813c6f3");
        } else if (dialogManager != null) {
            // The dialog is built and returned through the callback rather than shown; the same
            // cast rule applies.
            callback.onDialogCreated(dialogManager.alertManager.createUpdateDialog((VersionUpdateInfo) info));
        }
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ae330f27f40daf305a03202098fce894", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ae330f27f40daf305a03202098fce894");
            return;
        }
        if (dialogManager != null) {
            dialogManager.release();
        }
        if (updateExecutor != null) {
            updateExecutor.release();
        }
    }

    @Override
    public void setTestEnvironment(boolean testEnvironment) {
        // Static UpdateManager setting, so it applies to every later check in the process, not
        // only to this instance.
        UpdateManager.setTestEnvironment(testEnvironment);
    }
}
