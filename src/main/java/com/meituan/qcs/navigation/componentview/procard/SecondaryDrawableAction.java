/*
 * Forwards each value from the context's secondary drawable stream to
 * ProCardPresenter.setSecondaryDrawable by casting it to Drawable.
 * ProCardPresenter.subscribeSecondaryDrawable creates one of these on each bind.
 */
package com.meituan.qcs.navigation.componentview.procard;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class SecondaryDrawableAction implements Action1 {

    /**
     * Static patch slot passed to both PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProCardPresenter presenter;

    public SecondaryDrawableAction(ProCardPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Factory that the presenter calls. A patch may supply a different Action1 instead of a new
     * SecondaryDrawableAction.
     */
    public static Action1 create(ProCardPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, "7e957412784d7cf45404f74663de6668", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, "7e957412784d7cf45404f74663de6668");
        }
        return new SecondaryDrawableAction(presenter);
    }

    @Override
    public final void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "d1119007d97f1e8e69e94121b0feded0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "d1119007d97f1e8e69e94121b0feded0");
        } else {
            // A non-Drawable emission throws ClassCastException here. A null passes the cast and
            // reaches the view, because setSecondaryDrawable forwards it.
            presenter.setSecondaryDrawable((Drawable) o);
        }
    }
}
