/*
 * Callback that receives a tag with upstream and downstream traffic counts.
 */
package com.meituan.rtmp.base.report;

public interface TrafficCallback {
    void onTrafficReport(String tag, long upTraffic, long downTraffic);
}
