/*
 * Forwards each value from the context's progress stream to ProCardPresenter.setProgress by
 * casting it to Integer. ProCardPresenter.subscribeProgress creates one of these on each bind.
 */
package com.meituan.qcs.navigation.componentview.procard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ProgressAction implements Action1 {

    /**
     * Static patch slot passed to both PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProCardPresenter presenter;

    public ProgressAction(ProCardPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Factory that the presenter calls. A patch may supply a different Action1 instead of a new
     * ProgressAction.
     */
    public static Action1 create(ProCardPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, "9e7a0fa5e440b35c11741170c6d94536", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, "9e7a0fa5e440b35c11741170c6d94536");
        }
        return new ProgressAction(presenter);
    }

    @Override
    public final void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "6f04aa8237d9dd356b1d689a15b4d0b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "6f04aa8237d9dd356b1d689a15b4d0b5");
        } else {
            // A non-Integer emission throws ClassCastException here. A negative value passes
            // through and setProgress then drops it.
            presenter.setProgress((Integer) o);
        }
    }
}
