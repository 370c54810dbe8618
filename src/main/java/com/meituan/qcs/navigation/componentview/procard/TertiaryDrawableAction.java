/*
 * Forwards each value from the context's tertiary drawable stream to
 * ProCardPresenter.setTertiaryDrawable by casting it to Drawable.
 * ProCardPresenter.subscribeTertiaryDrawable creates one of these on each bind.
 */
package com.meituan.qcs.navigation.componentview.procard;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class TertiaryDrawableAction implements Action1 {

    /**
     * Static patch slot passed to both PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProCardPresenter presenter;

    public TertiaryDrawableAction(ProCardPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Factory that the presenter calls. A patch may supply a different Action1 instead of a new
     * TertiaryDrawableAction.
     */
    public static Action1 create(ProCardPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, "f79412e43bf8f74f961411d4540eefbd", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, "f79412e43bf8f74f961411d4540eefbd");
        }
        return new TertiaryDrawableAction(presenter);
    }

    @Override
    public final void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "2259c20c75f132e11f8ea5ba2585dd6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "2259c20c75f132e11f8ea5ba2585dd6d");
        } else {
            // A non-Drawable emission throws ClassCastException here. A null passes the cast and
            // reaches the view, because setTertiaryDrawable forwards it.
            presenter.setTertiaryDrawable((Drawable) o);
        }
    }
}
