/*
 * Plain data holder for one stream's id, timestamp, app name, audio format values and upstream and
 * downstream traffic counters, mapped to JSON by Gson. Each @SerializedName fixes the snake_case
 * JSON key, so renaming a Java field leaves the JSON unchanged while editing an annotation changes
 * it.
 */
package com.meituan.rtmp.base.report;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class StreamStats {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("current_stream_id")
    public String currentStreamId;
    @SerializedName("sntp_timestamp")
    public long sntpTimestamp;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("encoding")
    public int encoding;
    @SerializedName("sample_rate")
    public int sampleRate;
    @SerializedName("stereo")
    public int stereo;
    @SerializedName("bit_rate")
    public int bitRate;
    @SerializedName("audio_source")
    public int audioSource;
    @SerializedName("upload_type")
    public int uploadType;
    @SerializedName("up_stream_traffic")
    public long upStreamTraffic;
    @SerializedName("down_stream_traffic")
    public long downStreamTraffic;
}
