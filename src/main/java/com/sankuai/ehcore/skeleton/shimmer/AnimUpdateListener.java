/*
 * Bridges a ValueAnimator to a ShimmerDrawable. On every animation frame, onAnimationUpdate hands
 * the animator and the stored drawable to the static ShimmerDrawable.invalidateOnUpdate. Each
 * instance keeps one drawable for its whole life.
 */
package com.sankuai.ehcore.skeleton.shimmer;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect patchRedirect;

    private final ShimmerDrawable owner;
    public AnimUpdateListener(ShimmerDrawable owner) {
        this.owner = owner;
    }

    /**
     * When PatchProxy.isSupport reports a redirect for this call, the result is whatever
     * PatchProxy.accessDispatch returns; otherwise a plain listener is built for owner.
     */
    public static ValueAnimator.AnimatorUpdateListener create(ShimmerDrawable owner) {
        Object[] objArr = {owner};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "be00d8b96c571c195a7a1b7c5c68bef6", 4611686018427387904L) ? (ValueAnimator.AnimatorUpdateListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "be00d8b96c571c195a7a1b7c5c68bef6") : new AnimUpdateListener(owner);
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object[] objArr = {valueAnimator};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // While a redirect is active, the frame goes to PatchProxy.accessDispatch and the drawable
        // is never reached.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dd8b556d9b286bd10ca2b65e25d5853d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dd8b556d9b286bd10ca2b65e25d5853d");
        } else {
            ShimmerDrawable.invalidateOnUpdate(this.owner, valueAnimator);
        }
    }
}
