package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.data.RequestCache;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Listener for the send-code request. Every outcome hides the progress first and releases the
 * request code from RequestCache last, so no path leaves the entry behind.
 */
public final class SmsFragment$4 implements YodaResponseListener {

    // Robust patch redirect; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect quickRedirect;
    public final SmsFragment smsFragment;

    public SmsFragment$4(SmsFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    @Override
    public final void onYodaResponse(String requestCode, String response) {
        Object[] objArr = new Object[]{requestCode, response};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f33f3ed6f831228e7b41ca311e50faab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f33f3ed6f831228e7b41ca311e50faab");
            return;
        }
        this.smsFragment.hideProgress();
        boolean finishing = this.smsFragment.isActivityFinishing();
        // No countdown is started once the activity is finishing.
        if (!finishing) {
            SmsFragment.startCountDown(this.smsFragment);
        }
        // Released on every path, after the UI work.
        RequestCache.release(requestCode);
    }

    @Override
    public final void onCancel(String requestCode) {
        Object[] objArr = new Object[]{requestCode};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4d89918a520d465ac8b6c0e56473a779", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4d89918a520d465ac8b6c0e56473a779");
            return;
        }
        this.smsFragment.hideProgress();
        boolean finishing = this.smsFragment.isActivityFinishing();
        // A cancelled send turns the send button back on so the user can try again, unless the
        // activity is finishing.
        if (!finishing) {
            SmsFragment.setSendButtonEnabled(this.smsFragment, true);
        }
        RequestCache.release(requestCode);
    }

    @Override
    public final void onError(String requestCode, Error error) {
        Object[] objArr = new Object[]{requestCode, error};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c7303ac5afaeef200ac0963e2e6aa514", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c7303ac5afaeef200ac0963e2e6aa514");
            return;
        }
        this.smsFragment.hideProgress();
        // If handleError dealt with the error, the send button is left alone. Otherwise it is
        // turned back on for a retry, except while finishing.
        boolean handled = this.smsFragment.handleError(requestCode, error, true);
        if (!handled && !this.smsFragment.isActivityFinishing()) {
            SmsFragment.setSendButtonEnabled(this.smsFragment, true);
        }
        RequestCache.release(requestCode);
    }
}
