/*
 * Predicate that keeps strings that are neither null nor empty, exposed as one shared instance via
 * getInstance; a patch on this class or on UserCenterImpl can override the check.
 */
package com.meituan.passport;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class NonEmptyStringFilter implements Func1<String, Boolean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final NonEmptyStringFilter INSTANCE = new NonEmptyStringFilter();

    @Override
    public final Boolean call(String value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = NonEmptyStringFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7b696dc99029083fa8b15aac73f78036", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7b696dc99029083fa8b15aac73f78036");
        }
        Object[] filterArgs = {value};
        ChangeQuickRedirect filterRedirect = UserCenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(filterArgs, null, filterRedirect, true, "70dbbb2d30a5ae31389f7f92920ea1b4", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(filterArgs, null, filterRedirect, true, "70dbbb2d30a5ae31389f7f92920ea1b4");
        }
        // TextUtils.isEmpty treats null and "" alike, so both give false; a single space has
        // length 1 and gives true.
        return Boolean.valueOf(!TextUtils.isEmpty(value));
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }
}
