/*
 * A RecordFilter decides for each NetworkRecord whether it is counted. NetworkMonitor.start
 * requires one in MonitorConfig.filter.
 */
package com.meituan.qcs.android.perf.nettraffic;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.meituan.qcs.android.perf.nettraffic.bean.NetworkRecord;

public interface RecordFilter {
    /**
     * 过滤器
     * @param record 网络流量记录
     * @return 该记录是否需要统计
     */
    @WorkerThread
    boolean accept(@NonNull NetworkRecord record);
}
