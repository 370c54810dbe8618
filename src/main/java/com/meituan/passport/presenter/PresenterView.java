package com.meituan.passport.presenter;

/**
 * Lifecycle and view binding of a presenter (BasePresenter).
 */
public interface PresenterView<VIEW> {
    void onStart();

    void onStop();

    void onPause();

    void attachView(VIEW view);

    boolean isAttached();

    VIEW getView();

    void detachView();
}
