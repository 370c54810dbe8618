/*
 * Defers showing the lock dialog until subscription. Each subscriber triggers
 * SessionManager.subscribeLockDialog with the manager and LockInfo captured at creation. Every
 * subscription repeats that call, so each one reaches showLockDialog and adds its own dialog
 * fragment for the same LockInfo.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;

public final class LockDialogOnSubscribe implements rx.Observable.OnSubscribe<Notification<String>> {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * LockInfo holds its activity only through a WeakReference, so keeping this object queued does
     * not keep the activity alive.
     */
    private final SessionManager.LockInfo lockInfo;
    private final SessionManager manager;

    public LockDialogOnSubscribe(final SessionManager manager, final SessionManager.LockInfo lockInfo) {
        this.manager = manager;
        this.lockInfo = lockInfo;
    }

    public static rx.Observable.OnSubscribe<Notification<String>> create(final SessionManager manager, final SessionManager.LockInfo lockInfo) {
        if (PatchProxy.isSupport(new Object[]{manager, lockInfo}, null, patchRedirect, true, "5c2de61683ed757a55aeb780c7ebee6e", 4611686018427387904L)) {
            return (rx.Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{manager, lockInfo}, null, patchRedirect, true, "5c2de61683ed757a55aeb780c7ebee6e");
        }
        return new LockDialogOnSubscribe(manager, lockInfo);
    }

    @Override
    public final void call(rx.Subscriber<? super Notification<String>> subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, this, patchRedirect, false, "2410316314b34c0d3c7259a46552b0a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{subscriber}, this, patchRedirect, false, "2410316314b34c0d3c7259a46552b0a8");
            return;
        }
        // The subscriber receives the dialog's notifications as onNext values. The inner
        // Subscription is added to this subscriber, so unsubscribing here also releases the dialog
        // stream.
        SessionManager.subscribeLockDialog(manager, lockInfo, subscriber);
    }
}
