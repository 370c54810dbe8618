package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.qcsfluttermap.base.MethodController;

/**
 * A navigation controller that may stand in front of the map's own controller for the same method:
 * the map's controller (the delegate) handles each call first.
 */
public abstract class BaseNaviController<T> implements MethodController<T> {
    private MethodController delegate;

    public void setDelegate(MethodController delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleCall(T arg) {
        if (delegate != null) {
            delegate.handleCall(arg);
        }
    }

    /** The delegate's result unless the controller answers itself. */
    @Override
    public Object getResult() {
        return delegate == null ? null : delegate.getResult();
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
            delegate = null;
        }
    }
}
