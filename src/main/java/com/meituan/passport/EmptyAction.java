/*
 * Supplies one shared do-nothing Action0 for spots that need a completion callback but have no
 * work to do.
 */
package com.meituan.passport;

import rx.functions.Action0;

/**
 * Completion handler that does nothing.
 */
public final class EmptyAction implements Action0 {
    private static final EmptyAction INSTANCE = new EmptyAction();

    public static Action0 create() {
        return INSTANCE;
    }

    @Override
    public void call() {
    }
}
