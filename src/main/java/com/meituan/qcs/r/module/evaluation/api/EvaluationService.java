package com.meituan.qcs.r.module.evaluation.api;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;

/**
 * The evaluation entry a page shows in one of its containers, looked up through ServiceLocator.
 * The callback runs once an evaluation was left.
 */
public interface EvaluationService {
    void showEvaluation(@IdRes int containerResId, FragmentActivity activity, EvaluationLauncher.Callback2 callback);
}
