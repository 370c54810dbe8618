/*
 * Hooks the settings screen to app-specific behaviour. The developer-screen intent action depends
 * on whether NetworkStateManager reports taxi mode. Agreement names come from a string-array
 * resource, and the whitelist also comes from NetworkStateManager. A dev-mode flag lives in a
 * debug preference store: checkState writes it and isDebugMode reads it back.
 */
package com.meituan.qcs.r.android.moduleconfig.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.qcs.tenant.android.R;
import com.meituan.qcs.tenant.android.NetworkStateManager;
import com.meituan.qcs.r.android.module.setting.ISettingHookConfig;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Arrays;
import java.util.List;

public class SettingHookConfigImpl implements ISettingHookConfig {

    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "SettingHookConfigImpl";

    @NonNull
    @Override
    public final Intent getSettingIntent(@NonNull final Context context) {
        // The intent carries only an action and no component, so the system resolves which
        // activity handles it.
        final Intent intent = new Intent();
        if (NetworkStateManager.getInstance().isTaxi()) {
            intent.setAction("com.meituan.qcs.taxi.intent.DevActivity");
        } else {
            intent.setAction("com.meituan.qcs.r.intent.DevActivity");
        }
        return intent;
    }

    @NonNull
    @Override
    public final List<String> getPermissions() {
        // Uses the global AppContext instead of a caller's context, so AppContext.context must be
        // set first; the fixed-size list from Arrays.asList rejects add and remove.
        return Arrays.asList(AppContext
                .context
                .getResources()
                .getStringArray(R.array.default_about_agreements));
    }

    @Override
    public final boolean isDebugMode() {
        // Uses the same store name and key that checkState writes, and reads false until a value
        // has been stored.
        return PreferenceStore
                .getInstance("com.meituan.qcs.tenant.android.debug")
                .getBoolean("dev_enabled", false);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean checkState(final boolean checked) {
        // Persists the toggle, then echoes the requested value back as the result.
        PreferenceStore.getInstance("com.meituan.qcs.tenant.android.debug")
                .putBoolean("dev_enabled", checked);
        return checked;
    }

    @NonNull
    @Override
    public final List<String> getWhitelist() {
        return NetworkStateManager.getInstance().getWhitelist();
    }

    @Override
    public final int getVersionCode() {
        // The value is the launcher icon's mipmap resource id.
        return R.mipmap.qcs_ic_launcher;
    }
}
