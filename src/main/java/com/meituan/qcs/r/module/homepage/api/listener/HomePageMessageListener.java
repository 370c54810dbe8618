package com.meituan.qcs.r.module.homepage.api.listener;

import java.util.List;

/** Receives the message types the work bench currently has. */
public interface HomePageMessageListener {
    void onResult(List<String> messageTypes);
}
