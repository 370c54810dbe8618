/*
 * Holds an ordered chain of pop interceptors for the float window and runs it on the main thread.
 * The constructor fills the list through addInterceptors and wraps the chain in processRunnable.
 * That runnable passes the shared context, UI and FloatWindowState to each interceptor in turn
 * while ActivityTracker reports the app in the background. processOnMainThread runs the runnable
 * at once when the caller is already on the main thread, or posts it to the front of the main
 * queue otherwise, so callers on any thread get the chain run on the main looper.
 */
package com.meituan.qcs.r.android.module.floatwindow.qcs.intercept;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.r.android.module.floatwindow.base.ui.FloatWindowUi;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowLogger;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowState;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class PopInterceptorManager {

    public static ChangeQuickRedirect patchRedirect;
    Context context;
    FloatWindowState floatWindowState;
    FloatWindowUi floatWindowView;
    /**
     * Order matters: earlier interceptors get the first chance to consume a pop.
     */
    List<PopInterceptor> interceptors;
    private Handler mainHandler;
    public Runnable processRunnable;

    public PopInterceptorManager(FloatWindowUi floatWindowUi, FloatWindowState floatWindowState, Context context) {
        Object[] objArr = {floatWindowUi, floatWindowState, context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2c27783d1e7d732da7f53f5871ba3eff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2c27783d1e7d732da7f53f5871ba3eff");
            return;
        }
        this.interceptors = new ArrayList<>();
        // Bound to the main looper whatever thread constructs the manager, so posts from worker
        // threads always run on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());

        // Runs the interceptors in order while the app is in the background; the first one that handles the pop stops the chain
        this.processRunnable = new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // java.lang.Runnable
            public final void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9311a118aa087da5a2eb17981ce48c06", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9311a118aa087da5a2eb17981ce48c06");
                } else if (ActivityTracker.getInstance().isBackground()) {
                    for (PopInterceptor next : PopInterceptorManager.this.interceptors) {
                        // Null entries are skipped; when every interceptor returns false, the
                        // chain ends with the pop handled by none.
                        if (next != null && next.intercept(PopInterceptorManager.this.context, PopInterceptorManager.this.floatWindowView, PopInterceptorManager.this.floatWindowState)) {
                            return;
                        }
                    }
                }
            }
        };
        // Assigning after the runnable is created still works, because the runnable reads these
        // fields through the outer instance only when it runs.
        this.context = context;
        this.floatWindowState = floatWindowState;
        this.floatWindowView = floatWindowUi;
        addInterceptors();
    }

    private void addInterceptors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "de1389c23099d78cbb9b27662331bd04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de1389c23099d78cbb9b27662331bd04");
            return;
        }
        // Interceptors are tried in this insertion order, from TaskStackInterceptor to
        // DefaultInterceptor.
        this.interceptors.add(new TaskStackInterceptor());
        this.interceptors.add(new ProcessInterceptor());
        this.interceptors.add(new SplashInterceptor());
        this.interceptors.add(new SwitchInterceptor());
        this.interceptors.add(new DefaultInterceptor());
    }

    public final void processOnMainThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a21de3a8d93d90c129a15dae8821bb42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a21de3a8d93d90c129a15dae8821bb42");
            return;
        }
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.processRunnable.run();
            } else {
                // postAtFrontOfQueue puts the run ahead of messages already queued; an exception
                // thrown later inside run is not caught here, only failures of a direct run or of
                // posting.
                this.mainHandler.postAtFrontOfQueue(this.processRunnable);
            }
        } catch (Exception e) {
            // A failure is only logged with the thread name, and the pop is left unprocessed.
            FloatWindowLogger.log("QcsPopProcessorManager", "ThreadName:" + Thread.currentThread().getName() + "error:" + e.getMessage());
        }
    }
}
