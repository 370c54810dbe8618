package com.meituan.qcs.r.module.dev.core.order;

import rx.functions.Func1;

public final class MockOrderStateFunction implements Func1 {
    private final CrashReport owner;

    @Override
    public final Object call(Object p1) {
        owner.order.status = 1;
        return rx.c_2.a((Object) null);
    }

    private MockOrderStateFunction(CrashReport owner) {
        this.owner = owner;
    }

    public static Func1 create(CrashReport owner) {
        return new MockOrderStateFunction(owner);
    }
}
