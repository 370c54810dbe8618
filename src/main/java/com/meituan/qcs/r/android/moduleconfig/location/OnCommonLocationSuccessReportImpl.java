package com.meituan.qcs.r.android.moduleconfig.location;

import com.meituan.android.time.TrustedTimeManager;
import com.meituan.qcs.location.OnCommonLocationSuccessReporter;
import com.meituan.qcs.r.android.report.CatReportClient;

/**
 * Sends the location module's status reports to the app's cat monitor: source as the command,
 * type as the code, value as the time slot.
 */
public class OnCommonLocationSuccessReportImpl implements OnCommonLocationSuccessReporter {
    @Override
    public void report(String source, int type, int value, String extra) {
        CatReportClient.getInstance().reportPv(TrustedTimeManager.currentTimeMillis(), source, 0, 0, type, 0, 0, value, "", extra, 100);
    }
}
