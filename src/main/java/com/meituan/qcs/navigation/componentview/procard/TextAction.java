/*
 * Forwards each value from the context's text stream to ProCardPresenter.setText by casting it to
 * String. ProCardPresenter.subscribeText creates one of these on each bind.
 */
package com.meituan.qcs.navigation.componentview.procard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class TextAction implements Action1 {

    /**
     * Static patch slot passed to both PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProCardPresenter presenter;

    public TextAction(ProCardPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Factory that the presenter calls. A patch may supply a different Action1 instead of a new
     * TextAction.
     */
    public static Action1 create(ProCardPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, "579fe19e418c4dcbe3d4c4b618182151", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, "579fe19e418c4dcbe3d4c4b618182151");
        }
        return new TextAction(presenter);
    }

    @Override
    public final void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "7e202ac37c55bbd7e37a1f608cb29f91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "7e202ac37c55bbd7e37a1f608cb29f91");
        } else {
            // A non-String emission throws ClassCastException here. A null or "" passes through,
            // and setText ignores both.
            presenter.setText((String) o);
        }
    }
}
