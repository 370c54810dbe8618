package com.meituan.qcs.r.module.cancelorder.notify;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice;

/**
 * Holds the notice of the driver's last cancelled order (its liability title and subtitle, empty
 * when the cancel carries none) for the page shown after the cancel screen closes.
 */
public final class CancelNoticeManager {
    private static final String TAG = "CancelNoticeManager";
    private static final CancelNoticeManager INSTANCE = new CancelNoticeManager();

    @Nullable
    private volatile OrderCancelNotice notice;

    public static CancelNoticeManager getInstance() {
        return INSTANCE;
    }

    public void publish(@NonNull OrderCancelNotice cancelNotice) {
        QcsLogger.info(TAG, "publish cancel notice, title:" + cancelNotice.title);
        notice = cancelNotice;
    }

    /** The last published notice, or null when none was published. */
    @Nullable
    public OrderCancelNotice getNotice() {
        return notice;
    }
}
