package com.meituan.passport;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Predicate that is true for a null or empty token. It is stateless, so getInstance always returns
 * the same shared instance.
 */
public final class TokenEmptyCheck implements Func1<String, Boolean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final TokenEmptyCheck INSTANCE = new TokenEmptyCheck();

    @Override
    public final Boolean call(String token) {
        Object[] objArr = {token};
        ChangeQuickRedirect changeQuickRedirect = TokenEmptyCheck.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d2c37b548cccec439cfef609075adcc", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d2c37b548cccec439cfef609075adcc");
        }
        return Boolean.valueOf(TextUtils.isEmpty(token));
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }
}
