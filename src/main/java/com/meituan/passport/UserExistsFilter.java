/*
 * Predicate bound to one UserCenterImpl that passes a string only while that center has a current
 * user; the string itself is never inspected, only passed to patch hooks. Because user is read
 * again on every call, the same filter can pass one item and drop the next if the user is cleared
 * in between.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class UserExistsFilter implements Func1<String, Boolean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read on every call rather than captured, so the result tracks the center's current user.
     */
    private final UserCenterImpl userCenterImpl;

    @Override
    public final Boolean call(String value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = UserExistsFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5bad1c202c1973b01d02104b8ba8627f", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5bad1c202c1973b01d02104b8ba8627f");
        }
        UserCenterImpl userCenterImpl = this.userCenterImpl;
        Object[] filterArgs = {userCenterImpl, value};
        ChangeQuickRedirect filterRedirect = UserCenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(filterArgs, null, filterRedirect, true, "60e455223151cd14efc829f864b5cd82", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(filterArgs, null, filterRedirect, true, "60e455223151cd14efc829f864b5cd82");
        }
        // Example: "" and "abc" both give true while user is set, and both give false once it is
        // null.
        return Boolean.valueOf(userCenterImpl.user != null);
    }

    public UserExistsFilter(UserCenterImpl userCenterImpl) {
        this.userCenterImpl = userCenterImpl;
    }

    public static Func1 create(UserCenterImpl userCenterImpl) {
        Object[] objArr = {userCenterImpl};
        ChangeQuickRedirect changeQuickRedirect = UserExistsFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9be11977a595fe3bf418e5ab651989ac", 4611686018427387904L)) {
            return (Func1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9be11977a595fe3bf418e5ab651989ac");
        }
        return new UserExistsFilter(userCenterImpl);
    }
}
