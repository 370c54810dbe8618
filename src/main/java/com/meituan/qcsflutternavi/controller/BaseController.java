package com.meituan.qcsflutternavi.controller;

/** A navigation controller bound to the view it works on. */
public abstract class BaseController<V, T> extends BaseNaviController<T> {
    public V naviView;

    public BaseController(V naviView) {
        this.naviView = naviView;
    }

    @Override
    public void release() {
        super.release();
    }
}
