/*
 * Bridges an Rx stream of navigation positions to ProCardPresenter: each emitted value is handed,
 * with the NavigationContext fixed at construction, to updateVisibility, which decides whether the
 * card shows.
 */
package com.meituan.qcs.navigation.componentview.procard;

import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.r.navigation.core.NavigationContext;

import rx.functions.Action1;

/** Forwards each navigation position to the presenter, which shows or hides the card by it. */
public final class ExtraAction implements Action1 {
    private final ProCardPresenter presenter;
    private final NavigationContext context;

    public ExtraAction(ProCardPresenter presenter, NavigationContext context) {
        this.presenter = presenter;
        this.context = context;
    }

    public static Action1 create(ProCardPresenter presenter, NavigationContext context) {
        return new ExtraAction(presenter, context);
    }

    @Override
    public final void call(Object o) {
        // The raw Action1 takes any Object, so a value that is not a NaviLocation throws
        // ClassCastException here.
        presenter.updateVisibility(context, (NaviLocation) o);
    }
}
