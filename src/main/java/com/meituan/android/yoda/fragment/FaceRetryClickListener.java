/*
 * Click handler that marks the fragment as handling its dialog and calls the fragment's retry
 * directly, with no dialog dismiss and no preview stop of its own. State is reached through the
 * PreviewDialogs owner's fragment. PatchProxy redirects for this class and for the owner are
 * checked in turn, and either one replaces the body.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceRetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Owner whose fragment is retried on click.
     */
    private final FaceDetectionLoginFragment.PreviewDialogs owner;
    @Override
    public final void onClick(View view) {
        Object[] os = {view};
        ChangeQuickRedirect quickRedirect = FaceRetryClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, this, quickRedirect, false, "8768629deb19ae5c89353ed1a11ac209", 4611686018427387906L)) {
            PatchProxy.accessDispatch(os, this, quickRedirect, false, "8768629deb19ae5c89353ed1a11ac209");
        } else {
            FaceDetectionLoginFragment.PreviewDialogs callback = this.owner;
            Object[] callbackArgs = {view};
            ChangeQuickRedirect callbackRedirect = FaceDetectionLoginFragment.PreviewDialogs.quickRedirect;
            // The owner-level redirect receives only the view; a hit returns before the flag is
            // changed.
            if (PatchProxy.isSupport(callbackArgs, callback, callbackRedirect, false, "8f6a334f025fef0af998dd69d77d3332", 4611686018427387904L)) {
                PatchProxy.accessDispatch(callbackArgs, callback, callbackRedirect, false, "8f6a334f025fef0af998dd69d77d3332");
                return;
            }
            // The flag is set to true before retry, and this listener never resets it.
            callback.fragment.handlingDialog = true;
            FaceDetectionLoginFragment.retry(callback.fragment);
        }
    }

    /**
     * Stores the owner; no work happens until a click arrives.
     */
    public FaceRetryClickListener(FaceDetectionLoginFragment.PreviewDialogs owner) {
        this.owner = owner;
    }

    /**
     * Factory returning the redirect's listener when patched, otherwise a new instance.
     */
    public static View.OnClickListener create(FaceDetectionLoginFragment.PreviewDialogs owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = FaceRetryClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "b0e340ea10c25f979b8726799a0ef0ee", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(os, null, quickRedirect, true, "b0e340ea10c25f979b8726799a0ef0ee");
        } else {
            return new FaceRetryClickListener(owner);
        }
    }

    /**
     * Private factory with a separate patch key; it builds the same listener.
     */
    private static View.OnClickListener createLazy(FaceDetectionLoginFragment.PreviewDialogs owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = FaceRetryClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "4ebfe694766a31c893f7d67900786162", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(os, null, quickRedirect, true, "4ebfe694766a31c893f7d67900786162");
        } else {
            return new FaceRetryClickListener(owner);
        }
    }
}
