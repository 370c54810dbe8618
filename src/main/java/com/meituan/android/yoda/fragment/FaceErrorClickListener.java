/*
 * Click handler for a face-detection failure. It dismisses the fragment's dialog, finishes the
 * fragment with statusError, and forwards both the stored tag and the stored Error to
 * verifyListener.onError. The tag and the error are captured when the listener is built, so the
 * click reports the failure that existed at creation time. All fragment state is reached through
 * the PreviewDialogs owner. PatchProxy redirects are checked first at both this class's and the
 * owner's patch points.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceErrorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Owner whose fragment is dismissed and finished on click.
     */
    private final FaceDetectionLoginFragment.PreviewDialogs owner;
    private final String tag;
    /**
     * Error captured at construction and handed unchanged to onError. It can be null only if a
     * caller passes null.
     */
    private final com.meituan.android.yoda.retrofit.Error error;
    @Override
    public final void onClick(View view) {
        Object[] os = {view};
        ChangeQuickRedirect quickRedirect = FaceErrorClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, this, quickRedirect, false, "1efa602075686d1596a467e2fb14ed0c", 4611686018427387906L)) {
            PatchProxy.accessDispatch(os, this, quickRedirect, false, "1efa602075686d1596a467e2fb14ed0c");
        } else {
            FaceDetectionLoginFragment.PreviewDialogs callback = this.owner;
            String tag = this.tag;
            com.meituan.android.yoda.retrofit.Error error = this.error;
            Object[] callbackArgs = {tag, error, view};
            ChangeQuickRedirect callbackRedirect = FaceDetectionLoginFragment.PreviewDialogs.quickRedirect;
            // The owner-level redirect receives the tag, the error and the view in that order; a
            // hit ends the click.
            if (PatchProxy.isSupport(callbackArgs, callback, callbackRedirect, false, "9f30f1ec74b36b218e65ba732c63ac10", 4611686018427387904L)) {
                PatchProxy.accessDispatch(callbackArgs, callback, callbackRedirect, false, "9f30f1ec74b36b218e65ba732c63ac10");
                return;
            }
            // handlingDialog is only cleared after dismiss(), never set true beforehand.
            FaceDetectionLoginFragment.getDialog(callback.fragment).dismiss();
            callback.fragment.handlingDialog = false;
            // This handler finishes with statusError rather than statusCancel, and it calls
            // onError instead of onCancel. When verifyListener is null, only the finish runs.
            FaceDetectionLoginFragment.finishWithStatus(callback.fragment, callback.fragment.statusError);
            if (callback.fragment.verifyListener != null) {
                callback.fragment.verifyListener.onError(tag, error);
            }
        }
    }

    public FaceErrorClickListener(FaceDetectionLoginFragment.PreviewDialogs owner, String tag, com.meituan.android.yoda.retrofit.Error error) {
        this.owner = owner;
        this.tag = tag;
        this.error = error;
    }

    /**
     * Factory taking the owner, tag and error. A patch redirect may supply the listener instead of
     * a new instance.
     */
    public static View.OnClickListener create(FaceDetectionLoginFragment.PreviewDialogs owner, String tag, com.meituan.android.yoda.retrofit.Error error) {
        Object[] os = {owner, tag, error};
        ChangeQuickRedirect quickRedirect = FaceErrorClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "965520f13edc1c966aebca11c94f5f8e", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(os, null, quickRedirect, true, "965520f13edc1c966aebca11c94f5f8e");
        } else {
            return new FaceErrorClickListener(owner, tag, error);
        }
    }

    /**
     * Private factory with its own patch key and the same three arguments; it builds an identical
     * listener.
     */
    private static View.OnClickListener createLazy(FaceDetectionLoginFragment.PreviewDialogs owner, String tag, com.meituan.android.yoda.retrofit.Error error) {
        Object[] os = {owner, tag, error};
        ChangeQuickRedirect quickRedirect = FaceErrorClickListener.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "df2497657efffbed658e33bb791c2209", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(os, null, quickRedirect, true, "df2497657efffbed658e33bb791c2209");
        } else {
            return new FaceErrorClickListener(owner, tag, error);
        }
    }
}
