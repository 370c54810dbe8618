/*
 * Error handler for the remaining-time stream: the error becomes a single -1 through
 * LeftInfoPresenter.timeOnError, and onTimeChanged discards it as negative; one shared instance
 * serves every bind.
 */
package com.meituan.qcs.r.navigation.componentview.leftinfo;

import rx.functions.Func1;

/**
 * @description: 剩余时间数据出错时回退为 -1
 **/
public final class TimeErrorFallback implements Func1<Throwable, rx.Observable<Integer>> {

    private TimeErrorFallback() { }

    private static final TimeErrorFallback instance = new TimeErrorFallback();

    @Override
    public final rx.Observable<Integer> call(Throwable t) {
        return LeftInfoPresenter.timeOnError(t);
    }

    public static Func1<Throwable, rx.Observable<Integer>> getInstance() { return instance; }
}
