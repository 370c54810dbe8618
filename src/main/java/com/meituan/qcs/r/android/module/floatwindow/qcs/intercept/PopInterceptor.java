package com.meituan.qcs.r.android.module.floatwindow.qcs.intercept;

import android.content.Context;

import com.meituan.qcs.r.android.module.floatwindow.base.ui.FloatWindowUi;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowState;

/**
 * One link of the pop chain: true when it handled the pop, which ends the chain.
 */
public interface PopInterceptor {
    boolean intercept(Context context, FloatWindowUi floatWindowUi, FloatWindowState floatWindowState);
}
