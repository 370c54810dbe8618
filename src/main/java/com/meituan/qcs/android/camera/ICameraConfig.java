/*
 * Builds a Fragment from an integer count and reports an integer type.
 */
package com.meituan.qcs.android.camera;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public interface ICameraConfig {
    @NonNull Fragment createFragment(int count);

    int getType();
}
