/*
 * Filter predicate over RxJava Notification objects that passes only onNext notifications carrying
 * a non-null value, so error and completion signals and empty values are dropped; getInstance
 * hands out one shared instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class IsLoggedInFilter implements Func1<Notification, Boolean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds no state, so one instance serves every caller.
     */
    private static final IsLoggedInFilter INSTANCE = new IsLoggedInFilter();

    @Override
    public final Boolean call(Notification notification) {
        Object[] objArr = {notification};
        ChangeQuickRedirect changeQuickRedirect = IsLoggedInFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e8a7222283b67ee73d1ec523dbd25d06", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e8a7222283b67ee73d1ec523dbd25d06");
        }
        // A second patch check, keyed on UserCenterImpl's redirect field, lets a patch to that
        // class override this result too.
        Object[] filterArgs = {notification};
        ChangeQuickRedirect filterRedirect = UserCenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(filterArgs, null, filterRedirect, true, "98cfe39578292281a3dc3b687438851f", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(filterArgs, null, filterRedirect, true, "98cfe39578292281a3dc3b687438851f");
        }
        // Example: onError gives false, onNext(null) gives false, onNext(user) gives true;
        // isOnNext is checked first, so getValue is read only for onNext.
        return Boolean.valueOf(notification.isOnNext() && notification.getValue() != null);
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }
}
