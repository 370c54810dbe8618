package com.meituan.qcs.r.navigation.componentview.leftinfo;

import rx.functions.Func1;

/**
 * @description: 剩余时间数据出错时回退为 -1
 **/
public final class TimeErrorFallback implements Func1<Throwable, rx.c_2<Integer>> {

    private TimeErrorFallback() { }

    /**
     * A single stateless instance is shared, and every error is handed to
     * LeftInfoPresenter.timeOnError.
     */
    private static final TimeErrorFallback instance = new TimeErrorFallback();

    @Override
    public final rx.c_2<Integer> call(Throwable t) {
        return LeftInfoPresenter.timeOnError(t);
    }

    public static Func1<Throwable, rx.c_2<Integer>> getInstance() { return instance; }
}
