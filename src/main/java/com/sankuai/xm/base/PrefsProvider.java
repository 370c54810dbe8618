/*
 * Hands out the SDK's private preferences file through a singleton BaseContext and a static
 * getter. The file is opened on the IM client's context, so it cannot be used before that context
 * exists.
 */
package com.sankuai.xm.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.xm.extend.BaseContext;
import com.sankuai.xm.im.IMClient;

/** The SDK's preferences file ("xm_sdk_prefs"), available once the IM client is initialised. */
public final class PrefsProvider implements BaseContext {
    private static final PrefsProvider INSTANCE = new PrefsProvider();

    private PrefsProvider() {
    }

    public static PrefsProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return getPreferences();
    }

    public static SharedPreferences getPreferences() {
        Context ctx = IMClient.getInstance().getContext();
        // Throws instead of returning null, so a caller that runs before IMClient has a context
        // gets an IllegalStateException.
        if (ctx == null) {
            throw new IllegalStateException("IM SDK not initialized");
        }
        return ctx.getSharedPreferences("xm_sdk_prefs", Context.MODE_PRIVATE);
    }
}
