/*
 * Declares what a settings hook needs from its host: a settings Intent built from a Context,
 * string lists, a version number and boolean flags, where the annotated results must not be null.
 */
package com.meituan.qcs.r.android.module.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.util.List;

public interface ISettingHookConfig {

    int getVersionCode();

    @NonNull
    Intent getSettingIntent(@NonNull Context context);

    @NonNull
    List<String> getPermissions();

    boolean checkState(boolean isGo);

    @NonNull
    List<String> getWhitelist();

    boolean isEnabled();

    boolean isDebugMode();
}
