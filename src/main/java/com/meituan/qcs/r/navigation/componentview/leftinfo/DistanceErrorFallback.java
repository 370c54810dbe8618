/*
 * Replaces a failed remaining-distance stream inside LeftInfoPresenter.bind: onErrorResumeNext
 * swaps the error for a single -1, which onDistanceChanged then ignores because it is negative.
 */
package com.meituan.qcs.r.navigation.componentview.leftinfo;

import rx.functions.Func1;

/**
 * @description: 剩余距离数据出错时回退为 -1
 **/
public final class DistanceErrorFallback implements Func1<Throwable, rx.Observable<Integer>> {
    private static final DistanceErrorFallback instance = new DistanceErrorFallback();

    DistanceErrorFallback() { }

    public static Func1<Throwable, rx.Observable<Integer>> getInstance() {
        return instance;
    }

    @Override
    public final rx.Observable<Integer> call(Throwable t) {
        return LeftInfoPresenter.distanceOnError(t);
    }
}
