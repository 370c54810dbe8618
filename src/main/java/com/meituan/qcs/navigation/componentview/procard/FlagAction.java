/*
 * Bridges an Rx stream of visibility flags to ProCardPresenter, passing each flag with the
 * NavigationContext fixed at construction to setVisible.
 */
package com.meituan.qcs.navigation.componentview.procard;

import com.meituan.qcs.r.navigation.core.NavigationContext;

import rx.functions.Action1;

/** Forwards each visibility flag to the presenter. */
public final class FlagAction implements Action1 {
    private final ProCardPresenter presenter;
    private final NavigationContext context;

    public FlagAction(ProCardPresenter presenter, NavigationContext context) {
        this.presenter = presenter;
        this.context = context;
    }

    public static Action1 create(ProCardPresenter presenter, NavigationContext context) {
        return new FlagAction(presenter, context);
    }

    @Override
    public final void call(Object o) {
        // A value that is not a Boolean throws ClassCastException before the presenter is reached.
        presenter.setVisible(context, (Boolean) o);
    }
}
