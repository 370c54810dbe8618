/*
 * Runnable that takes the code input view of the SMS fragment, reached through a
 * SmsFragment.ConfirmClickListener owner, and passes it to YodaViewUtils.hideSoftInput. Because it
 * is a Runnable, the owner can post it to run later instead of acting inside its own click.
 * PatchProxy is consulted for this class and then for the owner, and either redirect replaces the
 * body.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.util.YodaViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsDismissTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Confirm listener whose fragment field provides the code input.
     */
    private final SmsFragment.ConfirmClickListener owner;
    @Override
    public final void run() {
        Object[] os = new Object[0];
        ChangeQuickRedirect quickRedirect = SmsDismissTask.quickRedirect;
        if (PatchProxy.isSupport(os, this, quickRedirect, false, "e9eb289d04ed68e9816b3de96f673150", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, quickRedirect, false, "e9eb289d04ed68e9816b3de96f673150");
        } else {
            SmsFragment.ConfirmClickListener callback = this.owner;
            Object[] callbackArgs = new Object[0];
            ChangeQuickRedirect callbackRedirect = SmsFragment.ConfirmClickListener.quickRedirect;
            // Owner-level redirect with no arguments; a hit returns before the input is looked up.
            if (PatchProxy.isSupport(callbackArgs, callback, callbackRedirect, false, "f61e27e5e5acde869c122460b2c9c71b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(callbackArgs, callback, callbackRedirect, false, "f61e27e5e5acde869c122460b2c9c71b");
                return;
            }
            // The only local action: the input view comes from SmsFragment.getCodeInput and goes
            // straight to hideSoftInput.
            YodaViewUtils.hideSoftInput(SmsFragment.getCodeInput(callback.fragment));
        }
    }

    public SmsDismissTask(SmsFragment.ConfirmClickListener owner) {
        this.owner = owner;
    }

    /**
     * Factory returning a patched Runnable when a redirect applies, otherwise a new task.
     */
    public static Runnable create(SmsFragment.ConfirmClickListener owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = SmsDismissTask.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "7f743a4e3ed224e43426c26cb6f6fa64", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(os, null, quickRedirect, true, "7f743a4e3ed224e43426c26cb6f6fa64");
        } else {
            return new SmsDismissTask(owner);
        }
    }

    /**
     * Private factory with its own patch key; it constructs the same task.
     */
    private static Runnable createLazy(SmsFragment.ConfirmClickListener owner) {
        Object[] os = {owner};
        ChangeQuickRedirect quickRedirect = SmsDismissTask.quickRedirect;
        if (PatchProxy.isSupport(os, null, quickRedirect, true, "2ac8fb4d23a7325c84aff7360a022354", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(os, null, quickRedirect, true, "2ac8fb4d23a7325c84aff7360a022354");
        } else {
            return new SmsDismissTask(owner);
        }
    }
}
