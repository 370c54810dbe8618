/*
 * Adapts an rx Subscriber into an Action0, so that a completion callback can be passed to
 * subscribe(). Calling it does only one thing: it completes the wrapped subscriber.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CompleteAction implements rx.functions.Action0 {

    public static ChangeQuickRedirect patchRedirect;
    private final rx.Subscriber subscriber;

    public CompleteAction(final rx.Subscriber subscriber) {
        this.subscriber = subscriber;
    }


    /**
     * If PatchProxy reports a replacement registered on patchRedirect, that result is returned
     * instead of a new instance, and the body below is skipped.
     */
    public static rx.functions.Action0 create(final rx.Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, patchRedirect, true, "75f2a334722c62660cd717fdc74990d3", 4611686018427387904L)) {
            return (rx.functions.Action0) PatchProxy.accessDispatch(new Object[]{subscriber}, null, patchRedirect, true, "75f2a334722c62660cd717fdc74990d3");
        }
        return new CompleteAction(subscriber);
    }


    @Override
    public final void call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "954c7d73f1c1ba9db8d4406bd63c4a8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "954c7d73f1c1ba9db8d4406bd63c4a8c");
            return;
        }
        // SessionManager.dispatchLoginEvent passes this as the completion callback for
        // loginEvents, so the outer subscriber ends when that stream completes.
        subscriber.onCompleted();
    }
}
