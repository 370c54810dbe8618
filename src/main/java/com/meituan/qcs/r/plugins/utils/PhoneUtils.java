/*
 * Starts a phone call from the activity ActivityTracker reports as current, and falls back to the
 * dialer when a direct call is not attempted or fails. makePhoneCall picks the path: the dial page
 * on vivo/oppo ROMs below Android 8.0 or when CALL_PHONE is not granted, ACTION_CALL otherwise,
 * and goToDialPage when starting that call throws. Failures are logged and swallowed, so the
 * caller gets no result either way.
 */
package com.meituan.qcs.r.plugins.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.RomUtils;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhoneUtils {
  public static ChangeQuickRedirect quickRedirect;
  // 拨打电话
  public static void makePhoneCall(String phone) {
    if (PatchProxy.isSupport(new Object[]{phone}, null, quickRedirect, true, "2eef3d7fa5ae76665d1cb9b8c1b8c666", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{phone}, null, quickRedirect, true, "2eef3d7fa5ae76665d1cb9b8c1b8c666");return;}

    Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
    // Without a current activity there is nothing to start the intent from, so the request is
    // logged and dropped.
    if (currentActivity == null) {
      CarrierLogger.log("qcs_r", "makePhoneCall", "currentActivity is null");
      return;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && (RomUtils.isVivo() || RomUtils.isOppo())) {
      QcsLogger.log("PhoneUtils", "make phone call vivo/oppo os below 8.0 goToDialPage");
      goToDialPage(currentActivity, phone);
      return;
    }
    // The permission is checked against the application context, while the intent is started from
    // the current activity.
    if (ContextCompat.checkSelfPermission(AppContext.applicationContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
      try {
        // The number is appended to "tel:" as given, so "12345" gives "tel:12345".
        currentActivity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        QcsLogger.log("PhoneUtils", "make phone call");
      } catch (Exception e) {
        QcsLogger.log("PhoneUtils", "make phone call exception:" + e.getMessage());
        CarrierLogger.log("qcs_r", "makePhoneCall", "phone call exception:" + e.getMessage());
        // 如果拨打电话崩溃了，也跳转拨号界面
        goToDialPage(currentActivity, phone);
      }

    } else {
      QcsLogger.log("PhoneUtils", "no permission goToDialPage");
      goToDialPage(currentActivity, phone);
    }
  }

  // 仅调到拨号界面，不拨打
  public static void goToDialPage(Activity currentActivity, String phone) {
    if (PatchProxy.isSupport(new Object[]{currentActivity, phone}, null, quickRedirect, true, "0e46c56ee41efd0d1f0aca9ec5c9c785", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{currentActivity, phone}, null, quickRedirect, true, "0e46c56ee41efd0d1f0aca9ec5c9c785");return;}

    try {
      // ACTION_DIAL needs no call permission; it only opens the dialer with the number filled in.
      currentActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    } catch (Exception e) {
      // Exceptions, such as no activity handling the intent, are logged and not rethrown.
      CarrierLogger.log("qcs_r", "makePhoneCall", "goToDialPage exception:" + e.getMessage());
    }
  }
}
