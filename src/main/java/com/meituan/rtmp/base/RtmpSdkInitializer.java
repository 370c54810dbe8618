/*
 * Hands one Context to StorageUtil, TrafficReporter and XVoiceBusReporter in that order; only
 * TrafficReporter also receives the business id.
 */
package com.meituan.rtmp.base;

import android.content.Context;

import com.meituan.rtmp.base.report.TrafficReporter;
import com.meituan.rtmp.base.report.XVoiceBusReporter;
import com.meituan.rtmp.base.util.StorageUtil;

public final class RtmpSdkInitializer {

    /**
     * 初始化sdk
     *
     * @param context
     * @param businessId 业务id
     */
    public static void initialize(Context context, String businessId) {
        StorageUtil.init(context);
        TrafficReporter.init(context, businessId);
        XVoiceBusReporter.setContext(context);
    }
}
