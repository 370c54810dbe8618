/*
 * Guards the main thread's message loop by placing a Handler.Callback in front of the activity
 * thread's handler, so that chosen framework messages run inside a try block and their throwables
 * go to HCrashGuard instead of ending the process. install() reads the current callback and
 * handler through the reflection mirrors and swaps this one instance in. From then on
 * handleMessage() first offers each message to the previous callback, then picks by message code
 * whether to run the handler itself under a guard or hand the message back. HCrashGuard must set
 * its activityThread field before install() runs, because the handler lookup reads it.
 */
package com.meituan.qcs.r.android.hack.fixh;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.hack.fixh.app.ActivityThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

public final class HCallbackStub implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one shared instance; HCrashGuard reaches the stub only through getInstance(), so
     * install() and the enabled flag act on this object.
     */
    private static final HCallbackStub INSTANCE = new HCallbackStub();
    public static final String TAG = "HCallbackStub";
    /**
     * The callback the main handler had before install(); it gets the first chance at every
     * message.
     */
    private Handler.Callback originCallback;
    /**
     * Set in install() before the stub becomes this handler's callback, so it is non-null whenever
     * handleMessage() is reached through that handler.
     */
    private Handler originHandler;
    /**
     * Both codes are read once, when this class is initialised, from the framework H constants;
     * handleMessage() only matches them when at least one is above zero.
     */
    public static final int serviceArgsCode = ActivityThread.H.SERVICE_ARGS.get();
    public static final int scheduleCrashCode = ActivityThread.H.SCHEDULE_CRASH.get();
    /**
     * Gates the code 159 branch of handleMessage(); false from the constructor, written by
     * setEnabled() and directly by HCrashGuard.setHookEnabled().
     */
    boolean enabled;

    /**
     * 获取实例
     */
    public static HCallbackStub getInstance() {
        return INSTANCE;
    }

    public HCallbackStub() {
        // When PatchProxy reports a patch for this constructor, the patch runs instead and enabled
        // keeps its default of false.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70eecc6da00af702ba3cfc400080389d", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70eecc6da00af702ba3cfc400080389d");
        } else {
            this.enabled = false;
        }
    }

    /**
     * Reads mH from the ActivityThread object stored in HCrashGuard.activityThread, so that field
     * has to be set first.
     */
    private static Handler getActivityHandler() {
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6b3bd369b08609203b7c515a928af0fa", RobustBitConfig.DEFAULT_VALUE)) ? (Handler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6b3bd369b08609203b7c515a928af0fa") : ActivityThread.mH.get(HCrashGuard.activityThread);
    }

    /**
     * Returns null instead of throwing when the read fails, which handleMessage() treats as having
     * no previous callback.
     */
    private static Handler.Callback getOriginCallback() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6785c5b9f18ad6bb16b97750412122ce", RobustBitConfig.DEFAULT_VALUE)) {
            return (Handler.Callback) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6785c5b9f18ad6bb16b97750412122ce");
        }
        try {
            return com.meituan.qcs.r.android.hack.fixh.os.Handler.mCallback.get(getActivityHandler());
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "0f4e758d86b2e249eaa61dbb4b1609bc", RobustBitConfig.DEFAULT_VALUE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "0f4e758d86b2e249eaa61dbb4b1609bc")).booleanValue();
        }
        // The check against this stops endless recursion if install() ran twice and so captured
        // the stub as its own previous callback.
        if (this.originCallback != null && this.originCallback != this && this.originCallback.handleMessage(message)) {
            return true;
        }
        // Returning true tells android.os.Handler.dispatchMessage to skip its own handleMessage(),
        // so each branch that returns true has already called originHandler.handleMessage()
        // itself, while false lets the handler run the message unguarded.
        if (serviceArgsCode > 0 || scheduleCrashCode > 0) {
            // A throwable from one of these messages is reported with the code as both what and
            // extra, and the message still counts as handled.
            if (serviceArgsCode == message.what || scheduleCrashCode == message.what) {
                try {
                    this.originHandler.handleMessage(message);
                    QcsLogger.log(TAG, "originH.handleMessage(msg):" + message.what);
                } catch (Throwable th) {
                    if (message != null) {
                        HCrashGuard.getInstance().notifyCrash(th, message.what, message.what);
                    } else {
                        HCrashGuard.getInstance().notifyCrash(th, -1000, message.what);
                    }
                }
                return true;
            } else if (!this.enabled || message.what != 159 || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return false;
            } else {
                // On Android 10+ only this known top-position error is swallowed
                try {
                    this.originHandler.handleMessage(message);
                } catch (Exception e) {
                    // Only an exception with exactly this message is reported, as what and extra
                    // 159; any other exception is rethrown out of dispatch as if the stub were
                    // absent.
                    if ("Activity top position already set to onTop=false".equals(e.getMessage())) {
                        HCrashGuard.getInstance().notifyCrash(e, 159, 159);
                    } else {
                        throw e;
                    }
                }
                return true;
            }
        } else {
            // With neither code above zero every message runs under the guard; for example a
            // message with what 7 that throws is reported as notifyCrash(th, 7, serviceArgsCode)
            // and then dropped.
            try {
                this.originHandler.handleMessage(message);
                return true;
            } catch (Throwable th2) {
                if (message != null) {
                    HCrashGuard.getInstance().notifyCrash(th2, message.what, serviceArgsCode);
                } else {
                    HCrashGuard.getInstance().notifyCrash(th2, -1000, serviceArgsCode);
                }
                return true;
            }
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Puts this stub in place as the callback of the main thread's handler.
     */
    public final void install() throws Throwable {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "646346959b188b29a05f9d78639aa815", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "646346959b188b29a05f9d78639aa815");
            return;
        }
        // The previous callback must be read before the set below, or the stub would capture
        // itself.
        this.originCallback = getOriginCallback();
        this.originHandler = getActivityHandler();
        // From here on every message the main handler dispatches passes through handleMessage()
        // first.
        com.meituan.qcs.r.android.hack.fixh.os.Handler.mCallback.set(this.originHandler, this);
        QcsLogger.log(TAG, "SERVICE_ARGS=" + serviceArgsCode);
        QcsLogger.log(TAG, "SCHEDULE_CRASH=" + scheduleCrashCode);
    }
}
