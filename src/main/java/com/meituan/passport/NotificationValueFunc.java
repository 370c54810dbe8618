/*
 * Mapping function that turns an RxJava Notification into a boxed Boolean telling whether it
 * carries a value, shared as one instance with no state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class NotificationValueFunc implements Func1<Notification, Object> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final NotificationValueFunc INSTANCE = new NotificationValueFunc();

    @Override
    public final Object call(Notification notification) {
        Object[] objArr = {notification};
        ChangeQuickRedirect changeQuickRedirect = NotificationValueFunc.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b7aa2ff29d342fef2c485301a60dd16", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b7aa2ff29d342fef2c485301a60dd16");
        }
        // hasValue is true only for an onNext with a non-null value; the primitive result is
        // autoboxed to fit the Object return type.
        return notification.hasValue();
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }
}
