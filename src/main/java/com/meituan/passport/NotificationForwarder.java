/*
 * Passes each materialized dialog Notification to a wrapped Subscriber as an onNext value and
 * serves as the onNext callback in SessionManager.subscribeLockDialog. Notifications are forwarded
 * unchanged, including those of kind OnError or OnCompleted. Errors and completion from the dialog
 * therefore travel downstream as data instead of terminating the subscriber.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;

public final class NotificationForwarder implements rx.functions.Action1<Notification<String>> {

    public static ChangeQuickRedirect patchRedirect;
    private final rx.Subscriber subscriber;

    public NotificationForwarder(final rx.Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static rx.functions.Action1<Notification<String>> create(final rx.Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, patchRedirect, true, "f998ede7e7a28fa61d62845a628aa548", 4611686018427387904L)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null, patchRedirect, true, "f998ede7e7a28fa61d62845a628aa548");
        }
        return new NotificationForwarder(subscriber);
    }

    @Override
    public final void call(Notification<String> stringNotification) {
        if (PatchProxy.isSupport(new Object[]{stringNotification}, this, patchRedirect, false, "defb7ccabcd187e8f52c55502ae24d41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stringNotification}, this, patchRedirect, false, "defb7ccabcd187e8f52c55502ae24d41");
            return;
        }
        // No filtering happens here; deciding what an OnError-kind or OnCompleted-kind
        // notification means is left to the operators after concatMap.
        subscriber.onNext(stringNotification);
    }
}
