/*
 * Starts a background loop that runs DetectionModel.detect right away and then every
 * PERIOD_MINUTES on the io scheduler. Each result is posted to detection/report with its abnormal
 * flag and the comma-joined action types from items(). concatMap sends one report at a time, in
 * tick order. The singleton's synchronized start() holds the running subscription, so repeated
 * calls while it is live do nothing. The upload switch is read when start() runs, not on each
 * tick.
 */
package com.meituan.qcs.r.module.detection.polling;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.detection.DetectionManager;
import com.meituan.qcs.r.module.detection.model.AbnormalCategory;
import com.meituan.qcs.r.module.detection.model.AbnormalDetail;
import com.meituan.qcs.r.module.detection.model.DetectionData;
import com.meituan.qcs.r.module.detection.ui.DetectionModel;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Runs the self-check in the background every PERIOD_MINUTES and reports each result to the
 * backend (detection/report), while the app's upload switch (DetectionManager) is on. start() is
 * idempotent.
 */
public final class DetectionPolling {
    private static final String TAG = "DetectionPolling";
    static final long PERIOD_MINUTES = 10;
    private static final DetectionPolling INSTANCE = new DetectionPolling();
    /**
     * The live polling chain. After the stream ends with an error it counts as unsubscribed, so a
     * later start() builds a new one.
     */
    private Subscription subscription;

    interface IDetectionApi {
        @FormUrlEncoded
        @POST("detection/report")
        Observable<Object> report(@Field("abnormal") boolean abnormal, @Field("items") String items);
    }

    public static DetectionPolling getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        // Checked before subscribing, so with the switch off no check runs at all.
        if (!DetectionManager.isUploadEnabled()) {
            QcsLogger.info(TAG, "upload is off, no polling");
            return;
        }
        // A failed report becomes an empty Observable, so one bad request is logged and the
        // interval carries on. An exception thrown by detect() is not caught here, so it ends the
        // whole chain through the second subscribe callback.
        subscription = Observable.interval(0, PERIOD_MINUTES, TimeUnit.MINUTES, Schedulers.io())
                .map(tick -> new DetectionModel().detect(AppContext.getContext()))
                .concatMap(data -> ApiClient.getInstance().create(IDetectionApi.class)
                        .report(data.abnormal, items(data))
                        .onErrorResumeNext(error -> {
                            QcsLogger.error(TAG, "report failed: " + error);
                            return Observable.empty();
                        }))
                .subscribe(o -> QcsLogger.info(TAG, "reported"), error -> QcsLogger.error(TAG, "polling stopped: " + error));
    }

    /** The problems' action types, comma separated. */
    public static String items(DetectionData data) {
        // Action types follow category order (location, then network), and a comma goes only
        // before the second and later entries. For example, missing permission, GPS off and no
        // network give "PERMISSION,GPS,NETWORK". A result with no problems gives "".
        StringBuilder items = new StringBuilder();
        for (AbnormalCategory category : data.categories) {
            for (AbnormalDetail detail : category.details) {
                items.append(items.length() == 0 ? "" : ",").append(detail.actionType);
            }
        }
        return items.toString();
    }
}
