package com.meituan.qcs.xchannel.report;

import android.os.Build;

import com.meituan.android.time.TimeProvider;

import java.util.Map;

/** The fields every long-link report carries: when it was made and on which system. */
final class ReportCommonParams {
    static final class Holder {
        static final ReportCommonParams INSTANCE = new ReportCommonParams();
    }

    void addCommonParams(Map<String, Object> reportMap) {
        if (reportMap == null) {
            return;
        }
        reportMap.put("time", TimeProvider.currentTimeMillis());
        reportMap.put("os", "android " + Build.VERSION.RELEASE);
    }
}
