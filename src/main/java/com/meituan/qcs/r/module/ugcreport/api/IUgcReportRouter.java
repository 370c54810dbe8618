/*
 * Lets other modules open the road-report screen for an order, either directly or by getting its
 * Intent; orderId may be null, source may not.
 */
package com.meituan.qcs.r.module.ugcreport.api;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Opens the road-report screen (registered in ServiceLoader: UgcReportRouter). */
public interface IUgcReportRouter {

    void startReport(Context context, int orderType, @Nullable String orderId, @NonNull String source);

    Intent getReportIntent(Context context, int orderType, @Nullable String orderId, @NonNull String source);
}
