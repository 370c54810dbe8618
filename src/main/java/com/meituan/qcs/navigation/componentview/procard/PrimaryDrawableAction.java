/*
 * Forwards each value from the context's primary drawable stream to
 * ProCardPresenter.setPrimaryDrawable by casting it to Drawable.
 * ProCardPresenter.subscribePrimaryDrawable creates one of these on each bind.
 */
package com.meituan.qcs.navigation.componentview.procard;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PrimaryDrawableAction implements Action1 {

    /**
     * Static patch slot passed to both PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProCardPresenter presenter;

    public PrimaryDrawableAction(ProCardPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Factory that the presenter calls. A patch may supply a different Action1 instead of a new
     * PrimaryDrawableAction.
     */
    public static Action1 create(ProCardPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, "9c1d00f15dea50e570b50787369731f0", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, "9c1d00f15dea50e570b50787369731f0");
        }
        return new PrimaryDrawableAction(presenter);
    }

    @Override
    public final void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "b5ee5b0a4ad694f14f3d706d60e1a2a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "b5ee5b0a4ad694f14f3d706d60e1a2a9");
        } else {
            // A non-Drawable emission throws ClassCastException here. A null passes the cast, and
            // setPrimaryDrawable then ignores it.
            presenter.setPrimaryDrawable((Drawable) o);
        }
    }
}
