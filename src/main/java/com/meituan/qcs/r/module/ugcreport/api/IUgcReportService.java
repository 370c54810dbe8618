/*
 * Retrofit declarations of the road-report calls: a GET for an order's report choices, keyed by
 * order type, id and source as query parameters, and a POST with one report as its JSON body.
 */
package com.meituan.qcs.r.module.ugcreport.api;

import com.meituan.qcs.r.module.ugcreport.bean.ReportDetail;
import com.meituan.qcs.r.module.ugcreport.bean.ReportResult;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/** The road-report API of the gateway. */
public interface IUgcReportService {

    /** The report choices for an order. */
    @GET("ugc/report/info")
    Observable<ReportDetail> getReportInfo(@Query("orderType") int orderType, @Query("orderId") String orderId, @Query("source") String source);

    @POST("ugc/report/submit")
    Observable<ReportResult> submitReport(@Body com.meituan.qcs.r.module.ugcreport.bean.ReportRequest request);
}
