package com.meituan.qcs.r.module.xvoice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.toolkit.PermissionHelper2;

/** The microphone permission the trip recording needs: checked, or asked for with a rationale. */
final class AudioPacket {
    private AudioPacket() {
    }

    static boolean checkPermission(Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Runs onGranted at once when held; otherwise asks (system prompt or the settings dialog). */
    static void ensureRecordPermission(FragmentActivity activity, PermissionHelper2.PermissionCallback callback) {
        if (activity == null) {
            return;
        }
        new PermissionHelper2(activity, Manifest.permission.RECORD_AUDIO).ensurePermissions(
                activity.getString(R.string.xvoice_permission_detail),
                activity.getString(R.string.xvoice_permission_title),
                activity.getString(R.string.xvoice_permission_settings),
                activity.getString(R.string.xvoice_permission_cancel),
                callback);
    }
}
