/*
 * All instances share one static waiting list and one static showing dialog, guarded by the list's
 * lock. show either queues the request or presents it at once. Every presented dialog gets a
 * dismiss listener that calls showNext, which takes the highest-priority waiter and presents it,
 * so dismissals alone move the queue forward.
 */
package com.meituan.qcs.rider.module.push;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows alert dialogs one at a time: a dialog waits while another is up, and the waiting one with
 * the highest priority comes next. A factory that returns null shows nothing.
 */
public final class AlertDialogQueue {
    private static final List<AlertDialogQueue> waiting = new ArrayList<>();
    private static Dialog showing;

    private final int priority;
    private final DialogFactory factory;

    public AlertDialogQueue(int priority, DialogFactory factory) {
        this.priority = priority;
        this.factory = factory;
    }

    public void show() {
        synchronized (waiting) {
            if (showing != null && showing.isShowing()) {
                waiting.add(this);
                return;
            }
        }
        present();
    }

    private void present() {
        // The factory is called only when this entry's turn comes, not when it is queued.
        Dialog dialog = factory.createDialog();
        if (dialog == null) {
            showNext();
            return;
        }
        synchronized (waiting) {
            showing = dialog;
        }
        dialog.setOnDismissListener(d -> showNext());
        dialog.show();
    }

    private static void showNext() {
        AlertDialogQueue next = null;
        synchronized (waiting) {
            showing = null;
            for (AlertDialogQueue queued : waiting) {
                // Strict > keeps the earliest queued among equal priorities: waiting priorities 2,
                // 5, 5 pick the first 5.
                if (next == null || queued.priority > next.priority) {
                    next = queued;
                }
            }
            if (next != null) {
                waiting.remove(next);
            }
        }
        if (next != null) {
            next.present();
        }
    }

    public interface DialogFactory {
        Dialog createDialog();
    }
}
