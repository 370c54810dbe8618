package com.meituan.qcs.r.module.xvoice;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

/** Pairs the trip-recording view (XVoiceFragment) with its presenter (VoicePresenter). */
public interface VoiceContract {

    interface View extends BaseView {
        /** Asks the driver for the microphone permission; a grant refreshes the recording. */
        void requestRecordPermission();
    }

    interface Presenter extends BasePresenter {
        /** Fetches the order's upload address, then records; registers the stream callback. */
        void start();

        void getUploadVoiceUrlAndStartRecord(String orderId);

        /** Records again with the last fetched values, for this presenter's order only. */
        void restart(String orderId);

        void uploadAbnormal(String orderId);

        boolean isAudioActive();

        void requestAudioFocus();

        void clearCallback();
    }
}
