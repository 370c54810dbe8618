/*
 * Runs DetectionModel.detect on an io thread and hands the result to the attached view on the main
 * thread. Only one check is in flight at a time: a new check or a detach unsubscribes the previous
 * one, so a stale result never reaches the page. If the check throws, the error is logged and the
 * view gets null.
 */
package com.meituan.qcs.r.module.detection.ui;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.AppContext;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Runs the self-check off the main thread and hands each result to the page. */
public class DetectionPresenterImpl implements DetectionContract.DetectionPresenter {
    private static final String TAG = "DetectionPresenter";
    private DetectionContract.DetectionView view;
    private final DetectionModel model;
    /**
     * The check in flight, if any; replaced by each startDetection call.
     */
    private Subscription running;

    public DetectionPresenterImpl(DetectionContract.DetectionView view, DetectionModel model) {
        this.view = view;
        this.model = model;
    }

    /** Attaching the page starts its first check. */
    @Override
    public void onAttachView(DetectionContract.DetectionView view) {
        this.view = view;
        startDetection();
    }

    @Override
    public void onDetachView(DetectionContract.DetectionView view) {
        // Unsubscribing before clearing the view stops a pending result from arriving after
        // detach.
        if (running != null) {
            running.unsubscribe();
        }
        this.view = null;
    }

    @Override
    public void startDetection() {
        // A repeated tap cancels the earlier run, so only the newest result is shown.
        if (running != null) {
            running.unsubscribe();
        }
        running = Observable.fromCallable(() -> model.detect(AppContext.getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (view != null) {
                        view.showDetectionView(data);
                    }
                }, error -> {
                    QcsLogger.error(TAG, "detection failed: " + error);
                    // null is the contract's signal that the check could not run.
                    if (view != null) {
                        view.showDetectionView(null);
                    }
                });
    }
}
