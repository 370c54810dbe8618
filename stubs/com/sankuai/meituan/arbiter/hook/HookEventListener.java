// Stand-in for the page router's (Arbiter) page-event listener contract.
package com.sankuai.meituan.arbiter.hook;

public interface HookEventListener {
    void hookEvent(String activityName, String eventName, boolean success);
}
