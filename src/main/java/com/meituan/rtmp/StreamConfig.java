/*
 * Holds per-stream switches, limits and timings as plain public fields with no logic. Each starts
 * at the Java default of 0 or false until a caller assigns it, and nothing here checks ranges.
 */
package com.meituan.rtmp;

/** Per-stream settings copied from the remote config at each start. */
public class StreamConfig {
    public int loganReportTimeInterval;
    public boolean recoveryRecorder;
    public boolean recordPermissionNotify;
    public int checkPermissionMax;
    public int recoveryMax;
    public int focusReportTime;
    public int focusPolicy;
    public int focusRetryMax;
    public boolean focusClose;
    public int focusRetryDelayTime;
    public int focusReportIntervalTime;
    public boolean focusReportClose;
    public boolean filterEmptyAudioOpen;
    public boolean retryAndGrabFocusOpen;
    public int recordUpgradeThreshold;
    public int recordDowngradeDelay;
}
