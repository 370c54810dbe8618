/*
 * Holds the single crash listener and connects it to the handler hook. setCrashListener() stores
 * the listener, looks up the current ActivityThread object into the static activityThread field
 * and then installs HCallbackStub, which needs that field. The stub later reports guarded
 * throwables through notifyCrash(), which forwards them to the listener when one is set.
 */
package com.meituan.qcs.r.android.hack.fixh;

import com.meituan.qcs.r.android.hack.fixh.app.ActivityThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

public final class HCrashGuard {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The framework ActivityThread object read by HCallbackStub.getActivityHandler(); null until
     * setCrashListener() runs.
     */
    public static Object activityThread;
    private HCrashListener listener;

    /**
     * Holder class, so the instance is created by the JVM's one-time class initialisation on the
     * first getInstance() call.
     */
    static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static HCrashGuard instance = new HCrashGuard();

        public static HCrashGuard getInstance() {
            return instance;
        }
    }

    public static HCrashGuard getInstance() {
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d74173c08e10ebd7ce007b7314bc0070", RobustBitConfig.DEFAULT_VALUE)) ? (HCrashGuard) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d74173c08e10ebd7ce007b7314bc0070") : InstanceHolder.getInstance();
    }

    public final void setCrashListener(HCrashListener hCrashListener) {
        if (PatchProxy.isSupport(new Object[]{hCrashListener}, this, changeQuickRedirect, false, "0ccac22c2600b3cb263420f68aa18999", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{hCrashListener}, this, changeQuickRedirect, false, "0ccac22c2600b3cb263420f68aa18999");
            return;
        }
        this.listener = hCrashListener;
        // The listener stays set even when the lookup or install below throws, since the catch
        // only reads the message; a second call installs again, and the stub then skips itself as
        // previous callback.
        try {
            activityThread = ActivityThread.currentActivityThread.call();
            HCallbackStub.getInstance().install();
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    public final void setHookEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "7ea758ebe5009aa1651df99ab2c432ca", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "7ea758ebe5009aa1651df99ab2c432ca");
        } else {
            // Writes the stub's field directly, with the same effect as
            // HCallbackStub.setEnabled().
            HCallbackStub.getInstance().enabled = enabled;
        }
    }

    public final void notifyCrash(Throwable th, int what, int extra) {
        Object[] objArr = {th, Integer.valueOf(what), Integer.valueOf(extra)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eedbcd32b664fa598cad67e68e91fdd7", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eedbcd32b664fa598cad67e68e91fdd7");
            return;
        }
        // Local copy so the null check and the call use the same listener; with no listener the
        // report is dropped.
        HCrashListener hCrashListener = this.listener;
        if (hCrashListener != null) {
            hCrashListener.onHCrash(th, what, extra);
        }
    }

    public interface HCrashListener {
        void onHCrash(Throwable th, int what, int extra);
    }
}
