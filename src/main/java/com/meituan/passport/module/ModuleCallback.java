/*
 * Callback interface whose single method receives a FlagSetter result.
 */
package com.meituan.passport.module;

import android.support.annotation.RestrictTo;

/**
 * 模块回调函数
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface ModuleCallback {
    void onResult(FlagSetter skyeyeFlagSetter);
}
