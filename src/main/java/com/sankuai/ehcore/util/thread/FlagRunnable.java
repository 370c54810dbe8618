/*
 * Runnable whose only effect is to set a flag, so a caller can post it and later poll isExecuted
 * to learn whether a thread or handler has reached it; reset clears the flag so the same instance
 * can be posted and checked again.
 */
package com.sankuai.ehcore.util.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that only records whether it has been run.
 */
public final class FlagRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False from construction until run is called, and false again after reset.
     */
    protected boolean executed;

    public FlagRunnable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "49ed6f4e442605ec64e03528489333f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "49ed6f4e442605ec64e03528489333f9");
            return;
        }
        this.executed = false;
    }

    @Override
    public final void run() {
        // Setting the flag is all run does; no other work happens here.
        this.executed = true;
    }

    public final void reset() {
        this.executed = false;
    }

    public final boolean isExecuted() {
        return this.executed;
    }
}
