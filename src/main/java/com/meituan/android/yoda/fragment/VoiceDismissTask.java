/*
 * Runnable that looks up the voice fragment's code input through a
 * VoiceFragment.ConfirmClickListener owner and hands it to YodaViewUtils.hideSoftInput. It mirrors
 * SmsDismissTask and differs only in the fragment and listener types it is bound to. Before the
 * local body runs, PatchProxy is checked at this class's patch point and then at the owner's, and
 * either redirect skips the body.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.util.YodaViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoiceDismissTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Confirm listener whose fragment field supplies the code input view.
     */
    private final VoiceFragment.ConfirmClickListener owner;
    @Override
    public final void run() {
        Object[] os = new Object[0];
        ChangeQuickRedirect quickRedirect = VoiceDismissTask.quickRedirect;
        if (PatchProxy.isSupport(os, this, quickRedirect, false, "1dbf78d66841b103a101f326e8cd9000", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, quickRedirect, false, "1dbf78d66841b103a101f326e8cd9000");
        } else {
            VoiceFragment.ConfirmClickListener callback = this.owner;
            Object[] callbackArgs = new Object[0];
            ChangeQuickRedirect callbackRedirect = VoiceFragment.ConfirmClickListener.quickRedirect;
            // The owner-level redirect receives no arguments; a hit ends run before hideSoftInput
            // is called.
            if (PatchProxy.isSupport(callbackArgs, callback, callbackRedirect, false, "b94f20b53ee19cb7eeedc298329b7be8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(callbackArgs, callback, callbackRedirect, false, "b94f20b53ee19cb7eeedc298329b7be8");
                return;
            }
            // VoiceFragment.getCodeInput supplies the view, and hideSoftInput is the only local
            // action.
            YodaViewUtils.hideSoftInput(VoiceFragment.getCodeInput(callback.fragment));
        }
    }

    public VoiceDismissTask(VoiceFragment.ConfirmClickListener owner) {
        this.owner = owner;
    }

    /**
     * Factory that yields a patched Runnable when a redirect applies, otherwise a new task.
     */
    public static Runnable create(VoiceFragment.ConfirmClickListener owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = VoiceDismissTask.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "72ec20e1e09dbf3461d70a57511a0400", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(os, null, quickRedirect, true, "72ec20e1e09dbf3461d70a57511a0400");
        } else {
            return new VoiceDismissTask(owner);
        }
    }

    /**
     * Private factory with its own patch key; it builds the same task as create.
     */
    private static Runnable createLazy(VoiceFragment.ConfirmClickListener owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = VoiceDismissTask.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "2d75873803dc1a9bd52947924c9a0dbb", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(os, null, quickRedirect, true, "2d75873803dc1a9bd52947924c9a0dbb");
        } else {
            return new VoiceDismissTask(owner);
        }
    }
}
