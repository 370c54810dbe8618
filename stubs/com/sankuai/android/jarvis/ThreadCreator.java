// Stand-in for the thread library's ThreadCreator: a plain named Thread.
package com.sankuai.android.jarvis;

public final class ThreadCreator {
    private ThreadCreator() {
    }

    public static Thread newThread(String name, Runnable runnable) {
        return new Thread(runnable, name);
    }
}
