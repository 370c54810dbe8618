package com.meituan.qcs.r.module.dev.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.toolkit.ContextHolder;

/** The mock order's switches, kept with the dev screens' other switches (null before the app context is set). */
public final class MockConfig {

    static final String KEY_FORBIDDEN_NETWORK = "forbidden_network_during_mock";

    @Nullable
    public final SharedPreferences preferences;

    private MockConfig(@Nullable Context context) {
        preferences = context == null ? null : context.getSharedPreferences(ExceptionListener.PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the app's preference file as it is now. */
    public static MockConfig getInstance() {
        return new MockConfig(ContextHolder.context);
    }

    /** Whether the network is to be kept off while a mock order runs. */
    public boolean isNetworkForbidden() {
        return preferences != null && preferences.getBoolean(KEY_FORBIDDEN_NETWORK, false);
    }
}
