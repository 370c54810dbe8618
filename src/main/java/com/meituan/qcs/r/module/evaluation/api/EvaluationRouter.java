/*
 * Contract for reaching an order's evaluation screen, either by showing it at once or by building
 * an Intent to start later. Each way has a plain form and a form that also takes an int
 * showRidingMode.
 */
package com.meituan.qcs.r.module.evaluation.api;

import android.content.Context;
import android.content.Intent;

public interface EvaluationRouter {

    void showEvaluation(Context context, String orderId);

    void showEvaluationForCode(Context context, String orderId, int showRidingMode);

    Intent buildEvaluationIntent(Context context, String orderId);

    Intent buildEvaluationIntentForCode(Context context, String orderId, int showRidingMode);
}
