/*
 * Maps each SessionManager.LockInfo to the observable of materialized dialog results and serves as
 * the concatMap function in SessionManager's constructor. The work is handed to
 * SessionManager.createLockDialog, which returns a deferred observable, so mapping a LockInfo
 * shows no dialog until that observable is subscribed.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;

public final class LockDialogMapper implements rx.functions.Func1<SessionManager.LockInfo, rx.Observable<Notification<String>>> {

    public static ChangeQuickRedirect patchRedirect;
    private final SessionManager manager;

    public LockDialogMapper(final SessionManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func1<SessionManager.LockInfo, rx.Observable<Notification<String>>> create(final SessionManager manager) {
        // A replacement registered on patchRedirect takes precedence over building a new mapper.
        if (PatchProxy.isSupport(new Object[]{manager}, null, patchRedirect, true, "8c2be75d219d74334eb2bfc9b61d69d0", 4611686018427387904L)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{manager}, null, patchRedirect, true, "8c2be75d219d74334eb2bfc9b61d69d0");
        }
        return new LockDialogMapper(manager);
    }

    @Override
    public final rx.Observable<Notification<String>> call(SessionManager.LockInfo lockInfo) {
        if (PatchProxy.isSupport(new Object[]{lockInfo}, this, patchRedirect, false, "0abafd7ea9f946b2ed4c80cda7e82f0d", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{lockInfo}, this, patchRedirect, false, "0abafd7ea9f946b2ed4c80cda7e82f0d");
        }
        // concatMap subscribes to the returned observables one at a time, so a second LockInfo's
        // dialog waits until the first one's observable completes.
        return SessionManager.createLockDialog(manager, lockInfo);
    }
}
