/*
 * Contract for getting a non-null Intent that opens the about screen, so callers need not know its
 * Activity class.
 */
package com.meituan.qcs.r.android.module.setting.api;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public interface ISettingRouter {
    /**
     * 关于页面的intent
     *
     * @param context context
     * @return intent
     */
    @NonNull
    Intent getAboutIntent(Context context);
}
