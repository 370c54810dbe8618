package com.meituan.passport.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Lets a user who cannot log in reach customer service by phone.
 */
public final class ContactUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ContactUtils() {
    }

    /** Opens the dialer, with the number when one is given. */
    public static void startContact(Activity activity, String phone) {
        Intent dial = new Intent(Intent.ACTION_DIAL);
        if (!TextUtils.isEmpty(phone)) {
            dial.setData(Uri.parse("tel:" + phone));
        }
        activity.startActivity(dial);
    }
}
