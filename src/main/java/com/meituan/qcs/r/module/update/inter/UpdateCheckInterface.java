package com.meituan.qcs.r.module.update.inter;

import android.app.Activity;
import android.support.annotation.NonNull;

/** A part of the update flow that works for one activity at a time. */
public interface UpdateCheckInterface {

    void bindActivity(@NonNull Activity activity);

    void release();
}
