/*
 * Mapping function that pulls the token string out of a Result, shared as one instance with no
 * state; the Result must be non-null because getToken is called on it directly.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ResultTokenExtractor implements Func1<Result, String> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds no state, so every caller shares this one instance.
     */
    private static final ResultTokenExtractor INSTANCE = new ResultTokenExtractor();

    @Override
    public final String call(Result result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = ResultTokenExtractor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bffa8e76c66ee15e7f6c8e0db10cb99e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bffa8e76c66ee15e7f6c8e0db10cb99e");
        }
        return result.getToken();
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }
}
