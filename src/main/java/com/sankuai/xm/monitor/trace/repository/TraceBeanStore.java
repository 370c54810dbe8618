/*
 * Storage contract for trace records: lookup by start time and trace id, ordered listing, saving,
 * bulk removal and running work in a transaction.
 */
package com.sankuai.xm.monitor.trace.repository;

import com.sankuai.xm.monitor.report.db.TraceBean;

import java.util.List;

public interface TraceBeanStore {
    TraceBean findTrace(long startTime, String traceId);

    List<TraceBean> getTraces(boolean asc);

    void save(TraceBean bean);

    void saveAll(List<TraceBean> beans);

    boolean runInTransaction(Runnable action);

    void removeAll(List<TraceBean> traceBeans);
}
