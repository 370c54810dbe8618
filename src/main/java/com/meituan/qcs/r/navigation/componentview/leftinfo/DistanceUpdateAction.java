/*
 * Subscriber for the remaining-distance stream that passes each emitted value, unchanged, to the
 * presenter it was created with; LeftInfoPresenter.bind builds a new one on every call through
 * create.
 */
package com.meituan.qcs.r.navigation.componentview.leftinfo;

import rx.functions.Action1;

/**
 * @description: 将剩余距离交给 LeftInfoPresenter 处理
 **/
public final class DistanceUpdateAction implements Action1<Integer> {
    private final LeftInfoPresenter presenter;

    public DistanceUpdateAction(LeftInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Integer> create(LeftInfoPresenter presenter) {
        return new DistanceUpdateAction(presenter);
    }

    @Override
    public final void call(Integer integer) {
        presenter.onDistanceChanged(integer);
    }
}
