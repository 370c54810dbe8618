/*
 * Presenter that, on attach, shows the last located address at once and starts two separate loads,
 * car info and emergency contacts; each result is delivered on the main thread and either shown or
 * hidden. Both loads sit in one CompositeSubscription that detach clears, and detach also nulls
 * the view, so the null checks drop any late result. Dialing opens the system dialer rather than
 * placing a call. Call recording runs on its own, with failures only logged.
 */
package com.meituan.qcs.r.android.module.sos.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.module.sos.model.SosLocation;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the SOS screen's location, car and contacts into the view, dials numbers and records each
 * emergency call.
 */
public class SosPresenter implements SosContract.Presenter {

    private static final String TAG = "SosPresenter";

    private SosContract.View view;
    private final SosDataSource dataSource;
    private final String naviProvider;
    /**
     * Holds the load subscriptions of the current attachment; clear() rather than unsubscribe()
     * keeps it usable for the next attach.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public SosPresenter(SosContract.View view, SosDataSource dataSource, String naviProvider) {
        this.view = view;
        this.dataSource = dataSource;
        this.naviProvider = naviProvider;
    }

    @Override
    public void onAttachView(SosContract.View view) {
        this.view = view;
        QcsLogger.log(TAG, "attach, naviProvider=" + naviProvider);
        // With no fix, or one without an address, the location row is simply not shown.
        SosLocation location = dataSource.getLocation();
        if (location != null) {
            view.showLocation(location);
        }
        subscriptions.add(dataSource.fetchCarInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(carInfo -> {
                    if (this.view == null) {
                        return;
                    }
                    // hasAnyInfo decides between showing and hiding the car section, so an empty
                    // answer hides it.
                    if (carInfo != null && carInfo.hasAnyInfo()) {
                        this.view.showCarInfo(carInfo);
                    } else {
                        this.view.hideCarInfo();
                    }
                }, e -> {
                    // On failure the section is hidden before the error is reported, so a failed
                    // load leaves no car section on screen.
                    if (this.view != null) {
                        this.view.hideCarInfo();
                        this.view.onError(ApiException.from(e));
                    }
                }));
        subscriptions.add(dataSource.fetchContacts().observeOn(AndroidSchedulers.mainThread())
                .subscribe(contacts -> {
                    if (this.view == null) {
                        return;
                    }
                    // A null body, a null list and an empty list all hide the contact section.
                    if (contacts != null && contacts.contacts != null && !contacts.contacts.isEmpty()) {
                        this.view.showContacts(contacts.contacts);
                    } else {
                        this.view.hideContacts();
                    }
                }, e -> {
                    if (this.view != null) {
                        this.view.hideContacts();
                        this.view.onError(ApiException.from(e));
                    }
                }));
    }

    @Override
    public void onDetachView(SosContract.View view) {
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void callPhone(@NonNull Activity activity, String phone) {
        // Null or empty numbers are ignored. ACTION_DIAL only fills in the dialer, so no call
        // permission is needed, and a missing dialer app is caught and logged.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            QcsLogger.e(TAG, "callPhone failed: " + e.getMessage());
        }
    }

    @Override
    public void recordCall(String orderId, int callType, String phone) {
        // This request is not added to subscriptions, so it keeps running after detach.
        dataSource.recordCall(orderId, callType, phone).subscribe(new ApiCallback<Object>() {
            @Override
            public void onResponse(Object data) {
            }

            @Override
            public void onFailed(ApiException exception) {
                QcsLogger.e(TAG, "recordCall failed: " + exception.getMessage());
            }
        });
    }
}
