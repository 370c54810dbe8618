package com.meituan.android.common.dfingerprint.store;

import android.content.Context;
import android.content.SharedPreferences;

/** Preferences file of the fingerprint SDK; its class is also the lock of the store singletons. */
public class BaseSharedPref {
    protected final SharedPreferences prefs;

    public BaseSharedPref(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
