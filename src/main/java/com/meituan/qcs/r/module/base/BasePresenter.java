package com.meituan.qcs.r.module.base;

/**
 * A presenter that a view attaches when it shows and detaches when it goes.
 */
public interface BasePresenter<V extends BaseView> {
    void onAttachView(V view);

    void onDetachView(V view);
}
