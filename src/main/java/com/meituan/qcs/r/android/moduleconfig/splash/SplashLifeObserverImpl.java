/*
 * Handles splash-screen lifecycle callbacks: the start callback reports a splash-start event, and
 * the delayed-start callback decides when the splash is shown by posting MSG_SHOW to the handler
 * the caller passes in. With new-user timing it prefetches the UUID and waits one second, then
 * initializes the secondary process and posts the message. Otherwise it posts at once.
 * sendDelayedMessage replaces any pending MSG_SHOW on that handler instead of queuing a second
 * one.
 */
package com.meituan.qcs.r.android.moduleconfig.splash;

import android.os.Handler;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.tenant.android.MApplication;
import com.meituan.qcs.r.android.report.ReportManager;
import com.meituan.qcs.r.module.splash.api.ISplashLifeObserver;
import com.meituan.qcs.r.module.toolkit.UUIDProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: 开机广告生命周期观察者
 */

public class SplashLifeObserverImpl implements ISplashLifeObserver {
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "SplashLifeObserverImpl";

    /**
     * Message code posted to the caller's handler as the signal to show the splash; that handler
     * must recognise this value.
     */
    private static final int MSG_SHOW = 1;


    @Override
    public final void onSplashStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1fecf2b6e4c2fbc5002a4d087e99293f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1fecf2b6e4c2fbc5002a4d087e99293f");
        } else {
            // A patch, when present, replaces this report rather than running alongside it.
            ReportManager.reportSplashStart();
        }
    }

    @Override
    public final void onSplashStartWithDelay(boolean useNewUserTime, Handler mHandler) {
        // The flag goes to the patch dispatcher as a byte, 1 for true and 0 for false.
        Object[] objArr = {(byte) (useNewUserTime ? 1 : 0), mHandler};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9c96cc8f6e10f51a04f50b41bbe70a1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9c96cc8f6e10f51a04f50b41bbe70a1a");
            return;
        }

        if (useNewUserTime) {
            // The prefetch starts before the one-second wait so it can progress while the splash
            // is held back; nothing checks that it has finished when the wait ends.
            UUIDProvider.prefetchUuid();
            // mHandler is used directly on this path, so it must be non-null here; the Runnable
            // runs on the handler's looper thread after 1000 ms.
            mHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e4a8424e47760d47548befcbf00fb8d5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e4a8424e47760d47548befcbf00fb8d5");
                        return;
                    }
                    // 这里初始化二进程空间
                    ((MApplication) MApplication.getContext()).initSecondaryProcess();
                    // 尝试预取uuid结束后，发送启屏消息开启启屏
                    sendDelayedMessage(mHandler, MSG_SHOW, 0);
                }
            }, 1000);
        } else {
            // Without new-user timing the show message is posted with zero delay, and neither the
            // UUID prefetch nor secondary-process initialization happens on this path.
            sendDelayedMessage(mHandler, MSG_SHOW, 0);

            QcsLogger.log(TAG, "elseTime call thread:" + Thread.currentThread().getName());
        }


    }

    /**
     * Posts an empty message with the given code after timeout milliseconds, first removing queued
     * messages with that code so repeated calls do not stack. For example, two calls with MSG_SHOW
     * and 0 leave a single MSG_SHOW queued. A null handler makes the call do nothing.
     */
    private void sendDelayedMessage(Handler mHandler, int what, long timeout) {
        Object[] objArr = {mHandler, Integer.valueOf(what), new Long(timeout)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "22eb92267816c85b5641053e81377329", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "22eb92267816c85b5641053e81377329");
            return;
        }
        if (mHandler == null) {
            return;
        }

        if (mHandler.hasMessages(what)) {
            mHandler.removeMessages(what);
        }
        mHandler.sendEmptyMessageDelayed(what, timeout);
    }

    @Override
    public final void onSplashResumed() {

    }

    /**
     * Only the patch hook runs here; without a patch this callback has no effect, and the same
     * holds for the stopped, hidden, skipped and finished callbacks below.
     */
    @Override
    public final void onSplashPaused() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d3004fd217f341bca244665d5e4ad1b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d3004fd217f341bca244665d5e4ad1b9");
        }
    }

    @Override
    public final void onSplashStopped() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "078dfa1c6662cc7f0dd6b1f855103004", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "078dfa1c6662cc7f0dd6b1f855103004");
        }
    }

    @Override
    public final void onSplashDestroy() {

    }

    @Override
    public final void onSplashHidden() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee1c5b44e77cd2e02966fbc1e87d78fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee1c5b44e77cd2e02966fbc1e87d78fc");
        }
    }

    @Override
    public final void onSplashSkipped() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "89ae27007acdfa4bd93b1e6231ce5197", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "89ae27007acdfa4bd93b1e6231ce5197");
        }
    }

    @Override
    public final void onSplashFinished() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cc80a50094e809dfd728fd9e2d7d57b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cc80a50094e809dfd728fd9e2d7d57b7");
        }
    }

}
