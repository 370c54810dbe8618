package com.sankuai.xm.threadpool;

/** The SDK's worker threads; the type groups tasks that run one after the other. */
public interface ThreadPool {
    void execute(int type, Runnable task);
}
