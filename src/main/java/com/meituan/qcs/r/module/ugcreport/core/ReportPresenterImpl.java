/*
 * Presenter for the report screen. It fetches report details, submits a report and runs a
 * countdown, and delivers every result to the ReportView on the Android main thread. Network calls
 * go to the ReportDataSource on the io scheduler. Every subscription is kept in one
 * CompositeSubscription that onDetachView clears, which unsubscribes them all. The firstRequest
 * flag starts true and is cleared once the first fetch answers, with data or with a failure, and
 * it decides the fetch timeout.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.ugcreport.bean.ReportDetail;
import com.meituan.qcs.r.module.ugcreport.bean.ReportRequest;
import com.meituan.qcs.r.module.ugcreport.bean.ReportResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class ReportPresenterImpl implements UgcReportContract.ReportPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Highest value sent to showCountdown. The countdown emits COUNTDOWN_SECONDS + 1 values, the
     * last being 0.
     */
    private static final int COUNTDOWN_SECONDS = 5;
    private static final int TIMEOUT_SECONDS = 5;
    private Activity activity;
    /**
     * Package-visible. It stays true until the first fetch answers and makes that fetch use 10
     * seconds instead of 5.
     */
    boolean firstRequest;
    private UgcReportContract.ReportDataSource dataSource;
    /**
     * Holds every subscription this presenter opens, so one clear in onDetachView ends them
     * together. After clear, the composite still accepts new subscriptions.
     */
    private CompositeSubscription subscriptions;
    /**
     * Set once in the constructor and read by every callback. onAttachView does not change it.
     */
    UgcReportContract.ReportView view;

    /**
     * Static helper called from the anonymous callbacks. It sets firstRequest to false and returns
     * false.
     */
    public static boolean clearFirstRequest(ReportPresenterImpl reportPresenterImpl, boolean value) {
        reportPresenterImpl.firstRequest = false;
        return false;
    }

    public static UgcReportContract.ReportView getView(ReportPresenterImpl reportPresenterImpl) {
        return reportPresenterImpl.view;
    }

    @Override // com.meituan.qcs.r.module.base.BasePresenter
    public final void onAttachView(UgcReportContract.ReportView reportView) {
    }

    @Override // com.meituan.qcs.r.module.base.BasePresenter
    public final void onDetachView(UgcReportContract.ReportView reportView) {
        Object[] args = {reportView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "27bebe4743336888baeccd33f3ee85e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "27bebe4743336888baeccd33f3ee85e0");
        } else {
            // Unsubscribes the fetch, submit and countdown streams alike, so none of their
            // callbacks reaches a view that has detached.
            this.subscriptions.clear();
        }
    }

    public ReportPresenterImpl(UgcReportContract.ReportView reportView, UgcReportContract.ReportDataSource reportDataSource, Activity activity) {
        Object[] args = {reportView, reportDataSource, activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6b88c6c3e9ae86302fe0162732e1af9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6b88c6c3e9ae86302fe0162732e1af9d");
            return;
        }
        // Starting as true gives the first loadReportInfo the longer timeout.
        this.firstRequest = true;
        this.view = reportView;
        this.dataSource = reportDataSource;
        this.activity = activity;
        // Created once here. onDetachView only clears it, so the presenter can subscribe again
        // after a detach.
        this.subscriptions = new CompositeSubscription();
    }

    @Override // com.meituan.qcs.r.module.ugcreport.core.UgcReportContract.ReportPresenter
    public final void loadReportInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f8cee6300252031d62d73f75c0f4d86c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f8cee6300252031d62d73f75c0f4d86c");
            return;
        }
        // the first request is given a longer timeout
        int timeout = this.firstRequest ? 10 : 5;
        // Called synchronously before subscribing, so the view switches to loading even when the
        // fetch fails at once.
        this.view.showLoading();
        // The timeout wraps the data source's Observable. A fetch with no answer within 10 seconds
        // the first time, or 5 seconds after that, ends in an error instead of waiting. observeOn
        // moves both callbacks onto the main thread.
        Observable observable = this.dataSource.fetchReportInfo().timeout(timeout, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable.subscribe(new ApiCallback<ReportDetail>() { // class: com.meituan.qcs.r.module.ugcreport.core.ReportPresenterImpl.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onFailed(@NonNull ApiException error) {
                Object[] callbackArgs = {error};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "31ec8e26024d7bb78e340b84767664b4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "31ec8e26024d7bb78e340b84767664b4");
                    return;
                }
                // A failure also clears firstRequest. A retry after a timed-out first fetch
                // therefore waits 5 seconds, not 10.
                ReportPresenterImpl.this.view.showFailed();
                ReportPresenterImpl.clearFirstRequest(ReportPresenterImpl.this, false);
            }

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onResponse(ReportDetail response) {
                ReportDetail detail = response;
                Object[] callbackArgs = {detail};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "367eaf51c1b826cec47c8721fa73300d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "367eaf51c1b826cec47c8721fa73300d");
                    return;
                }
                ReportPresenterImpl.this.view.showReportInfo(detail);
                ReportPresenterImpl.clearFirstRequest(ReportPresenterImpl.this, false);
            }
        });
        // Keeping the handle lets onDetachView cancel a fetch that is still in flight.
        this.subscriptions.add(subscription);
    }

    @Override // com.meituan.qcs.r.module.ugcreport.core.UgcReportContract.ReportPresenter
    public final void submitReport(ReportRequest reportRequest) {
        Object[] args = {reportRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f397cdb2ba83db0f8adbd3ec04c464e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f397cdb2ba83db0f8adbd3ec04c464e4");
            return;
        }
        // Unlike the fetch, the submit has no timeout and does not call showLoading or touch
        // firstRequest. It waits as long as the data source's Observable does.
        Observable observable = this.dataSource.submitReport(reportRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable.subscribe(new ApiCallback<ReportResult>() { // class: com.meituan.qcs.r.module.ugcreport.core.ReportPresenterImpl.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onFailed(@NonNull ApiException error) {
                Object[] callbackArgs = {error};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "60e39d87b40e9e0fe670b17b6265435c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "60e39d87b40e9e0fe670b17b6265435c");
                } else {
                    // The ApiException is passed to the view as is, and no retry is attempted
                    // here.
                    ReportPresenterImpl.this.view.showError(error);
                }
            }

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onResponse(ReportResult response) {
                ReportResult result = response;
                Object[] callbackArgs = {result};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "66f6ddab52e4985f5bb718e685142aca", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "66f6ddab52e4985f5bb718e685142aca");
                } else {
                    // Only the message field of ReportResult reaches the view.
                    ReportPresenterImpl.this.view.showMessage(result.message);
                }
            }
        });
        // Tracked like the fetch, so a detach cancels a pending submit.
        this.subscriptions.add(subscription);
    }

    @Override // com.meituan.qcs.r.module.ugcreport.core.UgcReportContract.ReportPresenter
    public final void startCountdown() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "177ceb80d199b44e6228b9395f7636fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "177ceb80d199b44e6228b9395f7636fd");
            return;
        }
        // one tick per second, counting from COUNTDOWN_SECONDS down to 0
        Observable observable = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(COUNTDOWN_SECONDS + 1).observeOn(AndroidSchedulers.mainThread());
        // Ticks 0 to 5 arrive one second apart on the default scheduler of RxJava's interval and
        // are then moved to the main thread. Calling startCountdown again opens a second,
        // independent countdown in the same composite.
        this.subscriptions.add(observable.subscribe(new Subscriber<Long>() { // class: com.meituan.qcs.r.module.ugcreport.core.ReportPresenterImpl.3
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // rx.Observer
            public final void onCompleted() {
                Object[] callbackArgs = new Object[0];
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "554b6b2fcb43fa782bc8ed7d7fcbdf95", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "554b6b2fcb43fa782bc8ed7d7fcbdf95");
                    return;
                }
                // Runs once after the sixth tick, about five seconds after the start, because the
                // first tick comes at once.
                ReportPresenterImpl.this.view.onCountdownFinished();
            }

            @Override // rx.Observer
            public final void onError(Throwable throwable) {
            }

            @Override // rx.Observer
            public final void onNext(Long l) {
                Long elapsed = l;
                Object[] callbackArgs = {elapsed};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "5a9dc30995dda286bdeabab141dd95ed", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "5a9dc30995dda286bdeabab141dd95ed");
                    return;
                }
                // Converts elapsed ticks into seconds left: tick 0 shows 5, tick 2 shows 3, and
                // tick 5 shows 0.
                ReportPresenterImpl.this.view.showCountdown(ReportPresenterImpl.COUNTDOWN_SECONDS - elapsed.longValue());
            }
        }));
    }
}
