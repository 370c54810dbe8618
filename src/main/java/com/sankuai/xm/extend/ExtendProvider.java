package com.sankuai.xm.extend;

import com.sankuai.xm.network.NetworkClient;
import com.sankuai.xm.threadpool.ThreadPool;

/** What the host side gives the SDK: app facts, log, settings, threads, monitoring, HTTP and config. */
public interface ExtendProvider {
    AppInfo getAppInfo();

    Logger getLogger();

    BaseContext getBaseContext();

    ThreadPool getThreadPool();

    Monitor getMonitor();

    NetworkClient getHttpClient();

    HornConfig getHornConfig();
}
