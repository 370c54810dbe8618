/*
 * Lazily creates one shared holder of the package name, read once from the application context.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;

/** The host app's package facts the locators send along. */
public final class ApplicationInfoProvider {
    private static volatile ApplicationInfoProvider instance;
    public final String packageName;

    private ApplicationInfoProvider(Context context) {
        this.packageName = context.getPackageName();
    }

    /**
     * Creation is double-checked under the class lock. The context of the first call decides the
     * value, and contexts passed later are ignored.
     */
    public static ApplicationInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ApplicationInfoProvider.class) {
                if (instance == null) {
                    instance = new ApplicationInfoProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
