/*
 * Configures the JS core at startup. initJsCore hands JsCoreManager an anonymous AppInfo and then
 * calls initPlugins, which initializes route choice and the voice manager. The AppInfo's build
 * code, name and channel are fixed values, while its user getters read the current driver from
 * DriverManager on every call. Each method first asks PatchProxy whether to divert the call, and
 * returns early if it does. The static redirect field is shared by this class's checks.
 */
package com.meituan.qcs.r.android.js;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.qcs.android.voice.dynamic.VoiceManager;
import com.meituan.qcs.r.js.core.JsCoreManager;
import com.meituan.qcs.r.navigation.routechoose.js.RouteChooseInitializer;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class JsInitializer {

    /**
     * Shared by every PatchProxy check in this class; the anonymous AppInfo declares its own
     * separate field of the same name.
     */
    public static ChangeQuickRedirect redirect;

    public static void initJsCore(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        // When PatchProxy reports support for this call it dispatches it and returns, so neither
        // setup nor plugin initialization runs here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "906ba56390f53bf0f27c97f0aad29fc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "906ba56390f53bf0f27c97f0aad29fc8");
            return;
        }
        JsCoreManager.getInstance().setup(context, new JsCoreManager.AppInfo() {

            public static ChangeQuickRedirect redirect;

            @Override
            public final int getVersionCode() {
                return 263;
            }

            @Override
            public final String getVersionName() {
                return "2.5.82";
            }

            @Override
            public final String getChannel() {
                return "tenant";
            }

            @Override
            public final String getUserId() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = redirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "aa0ce19e278a2205d8b56a3d35bd337e", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "aa0ce19e278a2205d8b56a3d35bd337e");
                }
                // Read on each call, so the id follows whichever driver DriverManager holds at
                // that moment, not the one present when setup ran.
                return DriverManager.getInstance().getDriver().getDriverId();
            }

            @NonNull
            @Override
            public final String getUserType() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = redirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "4d4505c5d05c5c97a747fbed3c7af6db", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "4d4505c5d05c5c97a747fbed3c7af6db");
                }
                // String.valueOf gives the audit status in text form; if getAuditStatus returns 2,
                // JS receives "2".
                return String.valueOf(DriverManager.getInstance().getDriver().getAuditStatus());
            }

            @NonNull
            @Override
            public final String getToken() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = redirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "d9726468b5640fc2f725f881b46863c3", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "d9726468b5640fc2f725f881b46863c3");
                }
                return DriverManager.getInstance().getDriver().getToken();
            }

            @Override
            public final String getUid() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = redirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "2d7ede10891b4c76d2755ce8df2e8f4c", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "2d7ede10891b4c76d2755ce8df2e8f4c");
                }
                // Returns the same driver id as getUserId, so both user identifiers handed to the
                // JS core are equal.
                return DriverManager.getInstance().getDriver().getDriverId();
            }
        });
        // Runs only after setup has returned, and is skipped together with setup when the patch
        // check diverts the call.
        initPlugins();
    }

    public static void initPlugins() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0a500a257e2bff51afa2114a06c0e09d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0a500a257e2bff51afa2114a06c0e09d");
            return;
        }
        // Route choice is initialized first, then the voice manager; nothing here guards against a
        // second invocation.
        RouteChooseInitializer.initialize();
        VoiceManager.getInstance().init();
    }
}
