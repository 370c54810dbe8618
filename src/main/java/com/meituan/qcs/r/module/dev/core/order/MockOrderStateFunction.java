/*
 * An Rx function that ignores its input, sets the owning MockOrderHandler's order status to 1 and
 * returns an Observable emitting one null item.
 */
package com.meituan.qcs.r.module.dev.core.order;

import rx.functions.Func1;

public final class MockOrderStateFunction implements Func1 {
    private final MockOrderHandler owner;

    @Override
    public final Object call(Object p1) {
        owner.order.status = 1;
        return rx.Observable.just((Object) null);
    }

    private MockOrderStateFunction(MockOrderHandler owner) {
        this.owner = owner;
    }

    public static Func1 create(MockOrderHandler owner) {
        return new MockOrderStateFunction(owner);
    }
}
