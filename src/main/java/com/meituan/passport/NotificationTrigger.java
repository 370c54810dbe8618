/*
 * Action that ignores both the kind and the value of each RxJava Notification and pushes a null
 * item into its UserCenterImpl's refreshSubject. Any onNext, onError or onCompleted signal
 * therefore becomes a refresh signal. create binds the action to one UserCenterImpl, and the
 * subject it emits into belongs to that object and is shared with the other actions here.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Action1;

public final class NotificationTrigger implements Action1<Notification> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The owner whose refreshSubject receives the signal, bound once by create.
     */
    private final UserCenterImpl userCenterImpl;

    @Override
    public final void call(Notification notification) {
        Object[] objArr = {notification};
        ChangeQuickRedirect changeQuickRedirect = NotificationTrigger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aadc2008e51afa7ba2286cd04ebaa403", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aadc2008e51afa7ba2286cd04ebaa403");
            return;
        }
        UserCenterImpl userCenterImpl = this.userCenterImpl;
        // The notification reaches only the UserCenterImpl-level patch hook; if that hook takes
        // over, no refresh signal is emitted here.
        Object[] triggerArgs = {userCenterImpl, notification};
        ChangeQuickRedirect triggerRedirect = UserCenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(triggerArgs, null, triggerRedirect, true, "2ace59cb94a0135ec85d477a08c011be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(triggerArgs, null, triggerRedirect, true, "2ace59cb94a0135ec85d477a08c011be");
            return;
        }
        // The item is null, so subscribers can rely only on its arrival, not on its value.
        userCenterImpl.refreshSubject.onNext(null);
    }

    public NotificationTrigger(UserCenterImpl userCenterImpl) {
        this.userCenterImpl = userCenterImpl;
    }

    public static Action1 create(UserCenterImpl userCenterImpl) {
        Object[] objArr = {userCenterImpl};
        ChangeQuickRedirect changeQuickRedirect = NotificationTrigger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "320cb162d42b73564e56dd6c233c073e", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "320cb162d42b73564e56dd6c233c073e");
        }
        return new NotificationTrigger(userCenterImpl);
    }
}
