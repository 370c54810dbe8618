/*
 * Provides the passport library's OAuth app id, preferring a value declared in the app manifest's
 * meta-data over the library's own default. getQQAppId checks the stored context, reads the
 * meta-data through getQQIdFromManifest, and falls back to the superclass value when nothing
 * usable is found.
 */
package com.meituan.qcs.r.module.login.passport.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.passport.plugins.OAuthPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OAuthHookImpl extends OAuthPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only to reach the PackageManager. A null value makes getQQAppId throw.
     */
    private Context context;

    public OAuthHookImpl(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bcb53810d541f5e1aabeada1ae4b7a42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bcb53810d541f5e1aabeada1ae4b7a42");
            return;
        }
        this.context = context;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public String getQQAppId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fde36b8e941440652ab990d734414136", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fde36b8e941440652ab990d734414136");
        }
        if (context == null) {
            throw new IllegalArgumentException("OAuthHookImpl getQQAppId() but context is nll!");
        }
        String qqId = getQQIdFromManifest(context);
        // Null and empty strings both fall through to super.getQQAppId(), so an empty manifest
        // entry behaves like a missing one.
        if (!TextUtils.isEmpty(qqId)) {
            return qqId;
        }
        return super.getQQAppId();
    }

    private String getQQIdFromManifest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "af00db31016ea496d504f2fb80eda4fb", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "af00db31016ea496d504f2fb80eda4fb");
        }
        if (context == null) {
            return null;
        }
        String result = null;
        try {
            PackageManager pm = context.getPackageManager();
            // The GET_META_DATA flag is needed here; without it ApplicationInfo.metaData is left
            // null and the lookup would always miss.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (ai != null) {
                bundle = ai.metaData;
            }
            if (bundle != null) {
                // Bundle.getString returns null when the stored value is not a String. A manifest
                // value parsed as a number is therefore missed, and the default is used.
                result = bundle.getString("tencent_qq_appid");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // An unknown package name is swallowed above and leaves result null, the same as the other
        // miss cases.
        return result;
    }
}
