/*
 * Runs on the handler's thread and reports success to the callback its SaveRunnable holds.
 */
package com.meituan.banma.base.common.utils;

public final class PostRunnable implements Runnable {
    final SaveRunnable saveRunnable;

    public PostRunnable(SaveRunnable saveRunnable) {
        this.saveRunnable = saveRunnable;
    }

    @Override
    public final void run() {
        saveRunnable.callback.onSuccess();
    }
}
