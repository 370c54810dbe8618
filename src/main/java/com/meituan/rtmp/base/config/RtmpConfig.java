/*
 * Holds the SDK configuration that Gson fills from JSON, with the keys given by SerializedName.
 * Fields without an initialiser default to false, 0 or null. openCarrier, openCarrierTraffic and
 * handleNetChange default to true, both in DEFAULT and for keys missing from the JSON.
 */
package com.meituan.rtmp.base.config;

import com.google.gson.annotations.SerializedName;

public class RtmpConfig {
    @SerializedName("filterEmptyAudioOpen")
    public boolean filterEmptyAudioOpen;
    @SerializedName("bufferDuration")
    public int bufferDuration;
    @SerializedName("queryRetryTimeInterval")
    public int queryRetryTimeInterval;
    /**
     * Several JSON keys carry an "is" prefix that the field names drop, so a key must be renamed
     * in the annotation, not the field.
     */
    @SerializedName("isOpenCarrier")
    public boolean openCarrier = true;
    @SerializedName("isOpenCarrierTraffic")
    public boolean openCarrierTraffic = true;
    @SerializedName("isHandleNetChange")
    public boolean handleNetChange = true;
    @SerializedName("loganReportInterval")
    public int loganReportInterval;
    @SerializedName("loganReportTimeInterval")
    public int loganReportTimeInterval;
    @SerializedName("isStopWhenIDChange")
    public boolean stopWhenIdChange;
    @SerializedName("uploadThreadSize")
    public int uploadThreadSize;
    @SerializedName("uploadRetryCount")
    public int uploadRetryCount;
    @SerializedName("urlReportRetryCount")
    public int urlReportRetryCount;
    @SerializedName("fileCacheMaxSize")
    public int fileCacheMaxSize;
    @SerializedName("queueMaxSize")
    public int queueMaxSize;
    /**
     * Has no SerializedName, so Gson matches the JSON key reportBatchSize by the field name
     * itself.
     */
    public int reportBatchSize;
    /**
     * The singular JSON key excludeCode must hold a JSON array of integers.
     */
    @SerializedName("excludeCode")
    public int[] excludeCodes;
    @SerializedName("fileDeleteDays")
    public int fileDeleteDays;
    @SerializedName("closeRtmpEncrypt")
    public boolean closeRtmpEncrypt = false;
    @SerializedName("recordUpgradeThreshold")
    public int recordUpgradeThreshold;
    /**
     * The JSON key is spelled differently from the field name; changing either side alone breaks
     * the mapping.
     */
    @SerializedName("recordDwongradeDelay")
    public int recordDowngradeDelay;
    @SerializedName("focusClose")
    public boolean focusClose;
    @SerializedName("focusRetryMax")
    public int focusRetryMax;
    @SerializedName("focusRetryDelayTime")
    public int focusRetryDelayTime;
    @SerializedName("focusPolicy")
    public int focusPolicy;
    @SerializedName("focusReportTime")
    public int focusReportTime;
    @SerializedName("openAppTcReport")
    public boolean openAppTcReport;
    @SerializedName("recoveryMax")
    public int recoveryMax;
    @SerializedName("checkPermissionMax")
    public int checkPermissionMax;
    @SerializedName("recordPermissionNotify")
    public boolean recordPermissionNotify;
    @SerializedName("recoveryRecorder")
    public boolean recoveryRecorder;
    @SerializedName("focusReportClose")
    public boolean focusReportClose;
    @SerializedName("retryAndGrabFocusOpen")
    public boolean retryAndGrabFocusOpen;
    @SerializedName("focusReportIntervalTime")
    public int focusReportIntervalTime;

    /**
     * Shared fallback handed out by ConfigManager; its fields are public and writable, so a change
     * to it reaches every holder of DEFAULT.
     */
    public static final RtmpConfig DEFAULT = new RtmpConfig();
}
