/*
 * Defines the three roles of the report screen. The data source returns RxJava Observables for
 * fetching report details and submitting a report. The presenter drives loading, submission and
 * the countdown. The view receives each outcome.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.ugcreport.bean.ReportDetail;
import com.meituan.qcs.r.module.ugcreport.bean.ReportRequest;
import com.meituan.qcs.r.module.ugcreport.bean.ReportResult;

import rx.Observable;

public interface UgcReportContract {

    interface ReportDataSource {

        Observable<ReportDetail> fetchReportInfo();

        Observable<ReportResult> submitReport(ReportRequest reportRequest);
    }

    interface ReportPresenter extends BasePresenter<ReportView> {

        void loadReportInfo();

        void startCountdown();

        void submitReport(ReportRequest reportRequest);
    }

    interface ReportView extends BaseView {

        void onCountdownFinished();

        /**
         * With ReportPresenterImpl, secondsLeft runs from 5 down to 0, with one call per second
         * before onCountdownFinished.
         */
        void showCountdown(long secondsLeft);

        void showFailed();

        void showLoading();

        void showMessage(String message);

        void showReportInfo(ReportDetail reportDetail);

        void showError(ApiException apiException);
    }
}
