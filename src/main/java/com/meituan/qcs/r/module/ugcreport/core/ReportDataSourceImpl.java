/*
 * Holds one order's type, id and source, and turns each call into a request through the shared
 * ApiClient's IUgcReportService.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.ugcreport.api.IUgcReportService;
import com.meituan.qcs.r.module.ugcreport.bean.ReportDetail;
import com.meituan.qcs.r.module.ugcreport.bean.ReportRequest;
import com.meituan.qcs.r.module.ugcreport.bean.ReportResult;

import rx.Observable;

/** Loads the report choices of one order and sends its reports through the API client. */
public final class ReportDataSourceImpl implements UgcReportContract.ReportDataSource {

    private final int orderType;
    private final String orderId;
    private final String source;

    public ReportDataSourceImpl(int orderType, String orderId, String source) {
        this.orderType = orderType;
        this.orderId = orderId;
        this.source = source;
    }

    @Override
    public Observable<ReportDetail> fetchReportInfo() {
        return ApiClient.getInstance().create(IUgcReportService.class).getReportInfo(orderType, orderId, source);
    }

    @Override
    public Observable<ReportResult> submitReport(ReportRequest reportRequest) {
        // Overwrites the caller's order fields with this source's own, so the view only sets
        // reportType and every report goes to the order the screen was opened for; the passed
        // request is changed in place.
        reportRequest.orderType = orderType;
        reportRequest.orderId = orderId;
        reportRequest.source = source;
        return ApiClient.getInstance().create(IUgcReportService.class).submitReport(reportRequest);
    }
}
