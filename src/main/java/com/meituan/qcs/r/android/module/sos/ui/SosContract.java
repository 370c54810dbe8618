/*
 * Contract for the SOS screen. The view shows or hides the car info and the contact list, shows
 * the location and reports load errors. The presenter dials numbers and records calls, on top of
 * the attach and detach it inherits from BasePresenter.
 */
package com.meituan.qcs.r.android.module.sos.ui;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.android.module.sos.model.SosCarInfo;
import com.meituan.qcs.r.android.module.sos.model.SosContacts;
import com.meituan.qcs.r.android.module.sos.model.SosLocation;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

import java.util.List;

public interface SosContract {

    interface View extends BaseView {
        void showCarInfo(@NonNull SosCarInfo carInfo);

        void hideCarInfo();

        void showLocation(@NonNull SosLocation location);

        void showContacts(@NonNull List<SosContacts.EmergencyContact> contacts);

        void hideContacts();

        /**
         * The presenter calls this right after hiding the section whose load failed, so the error
         * arrives with that section already gone.
         */
        void onError(@Nullable ApiException e);
    }

    interface Presenter extends BasePresenter<View> {
        void callPhone(@NonNull Activity activity, String phone);

        void recordCall(String orderId, int callType, String phone);
    }
}
