// Stand-in for the memory monitor SDK's callback.
package com.probe.leaklink.analysis;

public interface MemoryCallback {
    void onReport(String log, String threadOomInfo, String givenNameInfo, String fdLinkInfo);

    void onMemoryRatio(float ratio);

    void onMemoryLevel(float ratio, int level);
}
