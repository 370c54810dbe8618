/*
 * Completes a text swap after the fade-out: when the owner's hide animator ends, the listener
 * removes itself, starts the fade-in and sets the new text on the owner's text view.
 */
package com.sankuai.ehcore.skeleton.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SKTTextSwapListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    public final String text;
    public final SKTTextRotationTask task;

    /**
     * Keeps the rotation task so it can reach the owner view, together with the text to show once
     * the fade-out ends.
     */
    public SKTTextSwapListener(SKTTextRotationTask task, String text) {
        this.task = task;
        this.text = text;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Object[] objArr = new Object[]{animator};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "27f102ea7b35eafe6ea36f2929a6b140", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "27f102ea7b35eafe6ea36f2929a6b140");
            return;
        }
        super.onAnimationEnd(animator);
        // One-shot: a new listener is added for every swap
        animator.removeListener(this);
        SKTText.getShowAnimator(task.owner).start();
        // The new text is set right after the fade-in is started.
        SKTText.getTextView(task.owner).setText(text);
    }
}
