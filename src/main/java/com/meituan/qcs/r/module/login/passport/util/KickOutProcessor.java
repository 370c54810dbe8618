/*
 * Handles a forced logout by notifying the registered account listener on every call. At most one
 * call sends the foreground top activity to the login screen, until a LoginActivity is resumed
 * again. initPassPortAccountListener must run before processKickOut, or processKickOut throws
 * IllegalArgumentException. registerKickOutListener installs lifecycle callbacks that reset the
 * shared isHandled flag whenever a LoginActivity resumes, which re-arms the redirect.
 */
package com.meituan.qcs.r.module.login.passport.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.passport.LoginActivity;
import com.meituan.qcs.r.module.login.passport.api.IPassPortAccountListener;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class KickOutProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until initPassPortAccountListener is called; processKickOut throws while it is
     * null.
     */
    private static IPassPortAccountListener mIPassPortAccountListener;
    /**
     * Becomes true once a foreground kick-out has consumed the redirect, and goes back to false
     * only when a LoginActivity resumes. Example: two kick-outs in a row while in the foreground
     * give two accountKickOut calls, but only the first can jump to login.
     */
    private static AtomicBoolean isHandled;

    static {
        isHandled = new AtomicBoolean(false);
    }

    public static IPassPortAccountListener getIPassPortAccountListener() {
        return mIPassPortAccountListener;
    }

    public static synchronized void initPassPortAccountListener(IPassPortAccountListener iPassPortAccountListener) {
        mIPassPortAccountListener = iPassPortAccountListener;
    }

    /**
     * Kick-out without a message: delegates to processKickOut(String) with an empty message.
     */
    public static synchronized void processKickOut() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d6a20493f845b619df8a78da0f314c47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d6a20493f845b619df8a78da0f314c47");
            return;
        }
        processKickOut("");
    }

    /**
     * Synchronized on the class, so two processKickOut calls cannot interleave the read and set of
     * isHandled.
     */
    public static synchronized void processKickOut(String message) {
        Object[] objArr = {message};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0d366d0381f6035bd278b99393ac9e53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0d366d0381f6035bd278b99393ac9e53");
        } else if (mIPassPortAccountListener == null) {
            throw new IllegalArgumentException("KickOutProcessor  iPassPortConfig == null!");
        } else {
            // The listener is notified even when no redirect follows, because the app is in the
            // background or the redirect was already consumed.
            mIPassPortAccountListener.accountKickOut(message);
            // Jump to the login screen only once until a LoginActivity is resumed again
            if (!isHandled.get() && ActivityTracker.getInstance().isForeground()) {
                // The flag is set before the top activity is checked. A null top activity, or a
                // LoginActivity already on top, therefore still consumes the redirect until the
                // next LoginActivity resume.
                isHandled.set(true);
                Activity activity = ActivityTracker.getInstance().getTopActivity();
                // No jump when no top activity is tracked or the login screen is already on top.
                if (!(activity == null || (activity instanceof LoginActivity))) {
                    mIPassPortAccountListener.jumpToLoginActivity(activity, message);
                }
            }
        }
    }

    /**
     * Each call registers one more callback object on the application. Of its callbacks, only
     * onActivityResumed changes state; the others are empty or only perform the patch dispatch.
     */
    public static void registerKickOutListener(@NonNull Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8de5e64537c51fce855f5d0c540f632c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8de5e64537c51fce855f5d0c540f632c");
        } else {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public final void onActivityStopped(Activity activity) {
                }

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public final void onActivityCreated(Activity activity, Bundle bundle) {
                    Object[] objArr2 = {activity, bundle};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "5e400461eb9734bd2f567694a4f7482d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "5e400461eb9734bd2f567694a4f7482d");
                    }
                }

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public final void onActivityDestroyed(Activity activity) {
                }

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public final void onActivityPaused(Activity activity) {
                }

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public final void onActivityStarted(Activity activity) {
                }

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public final void onActivityResumed(Activity activity) {
                    Object[] objArr2 = {activity};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "dfe4823ed348defdb71dc42bc4871bdb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "dfe4823ed348defdb71dc42bc4871bdb");
                    } else if (activity instanceof LoginActivity) {
                        KickOutProcessor.isHandled.set(false);
                    }
                }
            });
        }
    }
}
