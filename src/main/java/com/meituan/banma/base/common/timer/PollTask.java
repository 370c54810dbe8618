/*
 * Timer-thread task for ListenerTimer that turns each scheduled run into a main-thread tick
 * message when the guard allows it.
 */
package com.meituan.banma.base.common.timer;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.TimerTask;

public final class PollTask extends TimerTask {
    public static ChangeQuickRedirect redirect;
    public final ListenerTimer timer;

    public PollTask(ListenerTimer listenerTimer) {
        this.timer = listenerTimer;
    }

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "e302e689ba2d055e8f147776f2ae152d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e302e689ba2d055e8f147776f2ae152d");
        } else if (ListenerTimer.getGuard(this.timer) != null && ListenerTimer.getGuard(this.timer).isActive()) {
            Message message = Message.obtain();
            message.what = 1;
            ListenerTimer.getHandler(this.timer).sendMessage(message);
        }
    }
}
