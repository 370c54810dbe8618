package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.data.RequestCache;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Listener for the voice send request. Every path ends by releasing the request code from
 * RequestCache.
 */
public final class VoiceFragment$4 implements YodaResponseListener {

    // Robust patch redirect; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect quickRedirect;
    public final VoiceFragment voiceFragment;

    public VoiceFragment$4(VoiceFragment voiceFragment) {
        this.voiceFragment = voiceFragment;
    }

    @Override
    public final void onYodaResponse(String requestCode, String response) {
        Object[] objArr = new Object[]{requestCode, response};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7bf4dd693de705e5f9dff391a4ba9abf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7bf4dd693de705e5f9dff391a4ba9abf");
            return;
        }
        this.voiceFragment.hideProgress();
        boolean finishing = this.voiceFragment.isActivityFinishing();
        // No countdown is started once the activity is finishing.
        if (!finishing) {
            VoiceFragment.startCountDown(this.voiceFragment);
        }
        RequestCache.release(requestCode);
    }

    @Override
    public final void onCancel(String requestCode) {
        Object[] objArr = new Object[]{requestCode};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d12b944eb99f5dbaf743fa1ac3898841", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d12b944eb99f5dbaf743fa1ac3898841");
            return;
        }
        this.voiceFragment.hideProgress();
        boolean finishing = this.voiceFragment.isActivityFinishing();
        // A cancel turns the send button back on for a retry, unless the activity is finishing.
        if (!finishing) {
            VoiceFragment.setSendButtonEnabled(this.voiceFragment, true);
        }
        RequestCache.release(requestCode);
    }

    @Override
    public final void onError(String requestCode, Error error) {
        Object[] objArr = new Object[]{requestCode, error};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "27e5cfad1c7687e05c98e77909e9bd04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "27e5cfad1c7687e05c98e77909e9bd04");
            return;
        }
        // Unlike the SMS listener, a finishing activity skips hideProgress and handleError
        // entirely. Only the cache release still runs.
        boolean finishing = this.voiceFragment.isActivityFinishing();
        if (!finishing) {
            this.voiceFragment.hideProgress();
            boolean handled = this.voiceFragment.handleError(requestCode, error, true);
            // The send button comes back only when handleError did not deal with the error itself.
            if (!handled) {
                VoiceFragment.setSendButtonEnabled(this.voiceFragment, true);
            }
        }
        // Reached on both branches, so the request code is released even when finishing.
        RequestCache.release(requestCode);
    }
}
