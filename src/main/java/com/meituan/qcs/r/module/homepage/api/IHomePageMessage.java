package com.meituan.qcs.r.module.homepage.api;

import com.meituan.qcs.r.module.homepage.api.listener.HomePageMessageListener;

import java.util.List;

/** The home page's work-bench messages: the types cached now, or a fresh query. */
public interface IHomePageMessage {
    List<String> getCachedMsgTypes();

    void queryWorkBenchMsg(HomePageMessageListener listener);
}
