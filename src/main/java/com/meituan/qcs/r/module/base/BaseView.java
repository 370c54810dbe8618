package com.meituan.qcs.r.module.base;

/**
 * A screen (activity, fragment or view) driven by a presenter.
 */
public interface BaseView {
    void setPresenter(BasePresenter presenter);
}
