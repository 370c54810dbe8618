/*
 * Implements the setting router by building an explicit Intent for AboutActivity from the caller's
 * Context.
 */
package com.meituan.qcs.r.android.module.setting.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.android.module.setting.about.AboutActivity;
import com.meituan.qcs.r.android.module.setting.api.ISettingRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingsRouterImpl implements ISettingRouter {
    public static ChangeQuickRedirect changeRedirect;

    @Override
    @NonNull
    public final Intent getAboutIntent(@NonNull Context context) {
        // When changeRedirect is set and PatchProxy reports support, the Intent comes from
        // accessDispatch instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "f4e6c13c044e5e05172e6b6adec3450f", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "f4e6c13c044e5e05172e6b6adec3450f");
        }
        // This is an explicit component Intent; the caller still has to start it.
        return new Intent(context, AboutActivity.class);
    }
}
