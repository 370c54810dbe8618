/*
 * Starts a phone call to a number with the spaces removed. With CALL_PHONE granted it calls
 * directly. Otherwise it opens the dialer prefilled with the number. A null activity or number
 * does nothing.
 */
package com.meituan.qcs.r.moudle.virtualtelprotect.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Calls a number: directly with the call permission, else through the dialer.
 */
public final class CallUtils {
    private CallUtils() {
    }

    public static void requestCallPermission(FragmentActivity activity, String phoneNo) {
        if (activity == null || phoneNo == null) {
            return;
        }
        // For example, "138 0000 0000" becomes tel:13800000000. Only spaces are removed.
        Uri tel = Uri.parse("tel:" + phoneNo.replace(" ", ""));
        boolean canCall = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL needs the permission checked above. ACTION_DIAL does not, but leaves the
        // driver to press call.
        activity.startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, tel));
    }
}
