/*
 * Mapping function that unwraps an RxJava Notification into the value it carries, shared as one
 * instance with no state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class NotificationUserExtractor implements Func1<Notification, Object> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final NotificationUserExtractor INSTANCE = new NotificationUserExtractor();

    @Override
    public final Object call(Notification notification) {
        Object[] objArr = {notification};
        ChangeQuickRedirect changeQuickRedirect = NotificationUserExtractor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "467e9820d57b8288186776c113f7707d", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "467e9820d57b8288186776c113f7707d");
        }
        // For onError or onCompleted notifications getValue yields null, so downstream receives
        // null unless a filter such as IsLoggedInFilter removed those first.
        return notification.getValue();
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }
}
