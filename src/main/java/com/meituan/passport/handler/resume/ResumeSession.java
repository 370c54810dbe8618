package com.meituan.passport.handler.resume;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.monitor.ExceptionMonitor;

/**
 * A request waiting for the user to pass a verification page the backend named.
 */
public class ResumeSession {
    /** Reports the error and opens its verification page (the request is not held back). */
    public static void verifyNotInterceptException(ResumeSession session, ApiException exception, FragmentActivity activity, String url) {
        ExceptionMonitor.getInstance().report(exception);
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
