package com.meituan.qcs.android.location.interceptor.quality;

/**
 * 质量监听器的接口类
 */
public interface QualityListener {

    /**
     * 质量报告接收者
     *
     * @param report       报告
     * @param name         名称
     */
    void onQualityReport(QualityStats report, String name, int timestampSec);
}
