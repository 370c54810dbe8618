/*
 * Subscriber for the remaining-time stream. It holds the showArrivalTime flag fixed at bind time
 * and passes it with each value to onTimeChanged, so the arrival clock is drawn only when no
 * alternate wording was given.
 */
package com.meituan.qcs.r.navigation.componentview.leftinfo;

import rx.functions.Action1;

/**
 * @description: 将剩余时间交给 LeftInfoPresenter 处理
 **/
public final class TimeUpdateAction implements Action1<Integer> {

    private final LeftInfoPresenter presenter;
    private final boolean showArrivalTime;

    public TimeUpdateAction(LeftInfoPresenter presenter, boolean showArrivalTime) {
        this.presenter = presenter;
        this.showArrivalTime = showArrivalTime;
    }

    public static Action1<Integer> create(LeftInfoPresenter presenter, boolean showArrivalTime) {
        return new TimeUpdateAction(presenter, showArrivalTime);
    }

    @Override
    final public void call(final Integer integer) {
        presenter.onTimeChanged(showArrivalTime, integer);
    }
}
