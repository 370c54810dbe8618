/*
 * Adapts ResumeRetryHandler's retry step to a dialog button. Each instance binds one handler and
 * one activity, and onClick forwards the click with those two to ResumeRetryHandler.onRetryClick.
 * Both onClick and create first ask PatchProxy whether sRedirect takes over the call, and they run
 * their own body only when it does not.
 */
package com.meituan.passport.handler.resume;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClickCompleteListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect sRedirect;

    private final ResumeRetryHandler handler;
    private final FragmentActivity activity;

    public ClickCompleteListener(ResumeRetryHandler resumeRetryHandler, FragmentActivity fragmentActivity) {
        this.handler = resumeRetryHandler;
        this.activity = fragmentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When PatchProxy reports support, the same arguments go to accessDispatch and the retry
        // handler is not called.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, sRedirect, false, "618bcde470527294943798438cb8ce50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, sRedirect, false, "618bcde470527294943798438cb8ce50");
        } else {
            ResumeRetryHandler.onRetryClick(this.handler, this.activity, dialog, which);
        }
    }

    /**
     * Returns a listener bound to the given handler and activity, or the object from the redirect
     * when one is active.
     */
    public static DialogInterface.OnClickListener create(ResumeRetryHandler handler, FragmentActivity activity) {
        return (PatchProxy.isSupport(new Object[]{handler, activity}, null, sRedirect, true, "e3ca2e218289ffc925656b18947fbd27", 4611686018427387904L)) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{handler, activity}, null, sRedirect, true, "e3ca2e218289ffc925656b18947fbd27") : new ClickCompleteListener(handler, activity);
    }
}
