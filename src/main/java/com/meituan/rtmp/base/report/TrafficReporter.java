/*
 * Collects per-stream upload traffic samples, buffers them in memory as JSON strings, moves full
 * batches into a SharedPreferences string set, and, once enough are stored, merges them per stream
 * and upload type and sends each merged record through ReportGateway. init must run before
 * getInstance, because the constructor throws while appContext is null. reportTraffic notifies the
 * listener, builds a StreamStats and passes it to addRecord. addRecord flushes 160 buffered
 * records into the stored set, and a stored set of 2880 or more triggers uploadStoredReports. Each
 * sent record also carries the values from the latest setAudioConfig call, copied in by
 * fillAudioConfig.
 */
package com.meituan.rtmp.base.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.rtmp.base.GsonUtil;
import com.meituan.rtmp.base.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrafficReporter {
    /**
     * Upload type values that reportTraffic and uploadStoredReports compare against: 0 here and 1
     * below.
     */
    public static final int originType = 0;
    public static final int s3plusType = 1;
    public static final String trafficType = "traffic";
    public static final String prefsFileName = "xvoice_traffic";
    public static final String reportDataKey = "traffic_report_data";
    private static final String durationSpKey = "duration_sp";
    private static final String durationKey = "duration_key";
    private static final String durationKeyAlt = "duration_key";
    private static final String streamIdKey = "stream_id";
    public static final int bufferSize = 1536;
    private static final String audioDurationKey = "audio_duration";
    private static final String uploadTypeKey = "upload_type";
    private static final String sntpTimestampKey = "sntp_timestamp";
    /**
     * Stored-set size that triggers an upload. With batches of 160 distinct records, the 18th
     * flush reaches it, since 160 × 18 = 2880.
     */
    private static final int maxStoredRecords = 2880;
    private static final int batchSize = 160;
    private static Context appContext;
    /**
     * The buffer is a set of JSON strings, so two records that serialize identically are kept only
     * once. The buffer is static and shared by every instance.
     */
    private static Set<String> pendingRecords = new HashSet<>();
    private static volatile TrafficReporter instance = null;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the name passed to init and is stamped as appName on every record built by
     * reportTraffic.
     */
    private static String sessionId = "";
    public TrafficCallback listener;
    public AudioConfig audioConfig;
    private SharedPreferences prefs;

    /**
     * Only the application context is kept, so the static field does not hold on to the caller's
     * context. Calling init again replaces both values, but an instance that already exists keeps
     * the preferences it opened.
     */
    public static void init(Context context, String appName) {
        // If a patch is registered for this method, PatchProxy runs it and the body below is
        // skipped. The same guard recurs in the methods below.
        if (PatchProxy.isSupport(new Object[]{context, appName}, null, patchRedirect, true, "1474629f5f61241cd7228056b886354e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, appName}, null, patchRedirect, true, "1474629f5f61241cd7228056b886354e");
            return;
        }
        appContext = context.getApplicationContext();
        sessionId = appName;
    }

    public TrafficReporter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f1721ab26b4f8ee68ad9fbe0842afe7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f1721ab26b4f8ee68ad9fbe0842afe7f");
            return;
        }
        // Every path to an instance comes through here, so getInstance throws this
        // RuntimeException until init has supplied a context.
        if (appContext == null) {
            throw new RuntimeException("TrafficReporter: must init before report");
        }
        this.prefs = appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    public static TrafficReporter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8e6223c8d2927a87e36a090bc703c7a8", 4611686018427387904L)) {
            return (TrafficReporter) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8e6223c8d2927a87e36a090bc703c7a8");
        }
        // Double-checked locking on the volatile field: the unlocked test keeps the common path
        // lock-free, and the second test inside the lock stops two threads from each building an
        // instance.
        if (instance == null) {
            synchronized (TrafficReporter.class) {
                if (instance == null) {
                    instance = new TrafficReporter();
                }
            }
        }
        return instance;
    }

    public final void setListener(TrafficCallback trafficCallback) {
        this.listener = trafficCallback;
    }

    /**
     * Synchronized on this instance together with addRecord, so the listener call and the
     * buffering of one sample finish before the next sample starts.
     */
    public final synchronized void reportTraffic(long upStreamTraffic, long downStreamTraffic, String streamId, long sntpTimestamp, int uploadType) {
        if (PatchProxy.isSupport(new Object[]{new Long(upStreamTraffic), new Long(0), streamId, new Long(sntpTimestamp), new Integer(uploadType)}, this, patchRedirect, false, "4767c35e9ec4980a3800486ed4981708", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(upStreamTraffic), new Long(0), streamId, new Long(sntpTimestamp), new Integer(uploadType)}, this, patchRedirect, false, "4767c35e9ec4980a3800486ed4981708");
            return;
        }
        if (this.listener != null) {
            // Upload type 0 selects the first label. Any other value, not only 1, selects the
            // second label.
            if (uploadType == 0) {
                this.listener.onTrafficReport("stream-ingest.example", 0, upStreamTraffic);
            } else {
                this.listener.onTrafficReport("file-storage.example", 0, upStreamTraffic);
            }
        }
        StreamStats streamStats = new StreamStats();
        streamStats.upStreamTraffic = upStreamTraffic;
        streamStats.downStreamTraffic = 0;
        streamStats.currentStreamId = streamId;
        streamStats.sntpTimestamp = sntpTimestamp;
        streamStats.uploadType = uploadType;
        streamStats.appName = sessionId;
        addRecord(streamStats);
    }

    /**
     * Each record is stored as its Gson JSON string, and uploadStoredReports later parses that
     * form back into StreamStats.
     */
    public final synchronized void addRecord(StreamStats streamStats) {
        boolean saved = true;
        if (PatchProxy.isSupport(new Object[]{streamStats}, this, patchRedirect, false, "144c5ea3e39995f62b14bd5989d7cefb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamStats}, this, patchRedirect, false, "144c5ea3e39995f62b14bd5989d7cefb");
            return;
        }
        try {
            String json = new Gson().toJson((Object) streamStats);
            pendingRecords.add(json);
            // A full batch is moved from memory into the preferences
            if (pendingRecords.size() >= batchSize) {
                // These steps match saveRecords. saved becomes false only when prefs is null, or
                // when a patch returns false. In that case the buffer is kept, and its records are
                // merged again on the next add past the threshold.
                if (PatchProxy.isSupport(new Object[]{pendingRecords}, this, patchRedirect, false, "5d5f6445825dfe4cf862811ff2f1ab2d", 4611686018427387904L)) {
                    saved = ((Boolean) PatchProxy.accessDispatch(new Object[]{pendingRecords}, this, patchRedirect, false, "5d5f6445825dfe4cf862811ff2f1ab2d")).booleanValue();
                } else if (this.prefs == null) {
                    saved = false;
                } else {
                    // The set returned by getStringSet is copied before it is changed, because
                    // SharedPreferences does not allow callers to modify that returned set.
                    HashSet hashSet = new HashSet(this.prefs.getStringSet("traffic_report_data", new HashSet()));
                    hashSet.addAll(pendingRecords);
                    this.prefs.edit().putStringSet("traffic_report_data", hashSet).apply();
                    // The upload check runs after the merged set is written, so the batch just
                    // added is counted and included in the upload.
                    if (hashSet.size() >= maxStoredRecords) {
                        uploadStoredReports();
                    }
                }
                if (saved) {
                    pendingRecords.clear();
                }
            }
        } catch (Exception | LinkageError ignored) {
        }
    }

    /**
     * Returns false only when no preferences are open. It returns true after writing, whether or
     * not the write led to an upload.
     */
    private boolean saveRecords(Set<String> set) {
        if (PatchProxy.isSupport(new Object[]{set}, this, patchRedirect, false, "5d5f6445825dfe4cf862811ff2f1ab2d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{set}, this, patchRedirect, false, "5d5f6445825dfe4cf862811ff2f1ab2d")).booleanValue();
        } else if (this.prefs == null) {
            return false;
        } else {
            HashSet hashSet = new HashSet(this.prefs.getStringSet("traffic_report_data", new HashSet()));
            hashSet.addAll(set);
            this.prefs.edit().putStringSet("traffic_report_data", hashSet).apply();
            if (hashSet.size() >= maxStoredRecords) {
                uploadStoredReports();
            }
            return true;
        }
    }

    /**
     * Parses every stored JSON string and groups the records by currentStreamId. A string Gson
     * cannot parse is skipped, and records with a null stream id share one group under the null
     * key.
     */
    private void uploadStoredReports() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eadcb16bca66153b6ff275f2d1dcf1d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eadcb16bca66153b6ff275f2d1dcf1d4");
            return;
        }
        HashSet<String> stored = new HashSet<>(this.prefs.getStringSet("traffic_report_data", new HashSet<String>()));
        if (stored.size() == 0) {
            return;
        }
        HashMap<String, List<StreamStats>> byStream = new HashMap<>();
        Gson gson = new Gson();
        for (String json : stored) {
            StreamStats streamStats = null;
            try {
                streamStats = (StreamStats) gson.fromJson(json, StreamStats.class);
            } catch (Exception ignored) {
            }
            if (streamStats != null) {
                List<StreamStats> list = byStream.get(streamStats.currentStreamId);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(streamStats);
                byStream.put(streamStats.currentStreamId, list);
            }
        }
        // The records of each stream are summed up into one report per upload type
        for (Map.Entry<String, List<StreamStats>> entry : byStream.entrySet()) {
            List<StreamStats> records = entry.getValue();
            if (records != null && records.size() != 0) {
                // An uploadType of -1 marks an upload type with no records in this stream, so no
                // report is sent for it. Example: records (type 0, up 100, ts 5), (type 0, up 50,
                // ts 9) and (type 1, up 30, ts 7) give one type-0 report with up 150 and ts 9, and
                // one type-1 report with up 30 and ts 7. Records of any other type are dropped.
                StreamStats originStats = new StreamStats();
                originStats.uploadType = -1;
                StreamStats s3plusStats = new StreamStats();
                s3plusStats.uploadType = -1;
                for (StreamStats record : records) {
                    if (record != null) {
                        if (record.uploadType == 0) {
                            originStats.uploadType = 0;
                            if (record.sntpTimestamp > originStats.sntpTimestamp) {
                                originStats.sntpTimestamp = record.sntpTimestamp;
                            }
                            originStats.currentStreamId = record.currentStreamId;
                            originStats.upStreamTraffic += record.upStreamTraffic;
                            originStats.downStreamTraffic += record.downStreamTraffic;
                        } else if (record.uploadType == 1) {
                            s3plusStats.uploadType = 1;
                            if (record.sntpTimestamp > s3plusStats.sntpTimestamp) {
                                s3plusStats.sntpTimestamp = record.sntpTimestamp;
                            }
                            s3plusStats.currentStreamId = record.currentStreamId;
                            s3plusStats.upStreamTraffic += record.upStreamTraffic;
                            s3plusStats.downStreamTraffic += record.downStreamTraffic;
                        }
                    }
                }
                // Logged once per stream group that has records, before its reports are sent.
                Logger2.log("[traffic] report once");
                try {
                    if (originStats.uploadType != -1) {
                        fillAudioConfig(originStats);
                        ReportGateway.reportMessage("traffic", GsonUtil.getGson().toJson((Object) originStats));
                    }
                    if (s3plusStats.uploadType != -1) {
                        fillAudioConfig(s3plusStats);
                        ReportGateway.reportMessage("traffic", GsonUtil.getGson().toJson((Object) s3plusStats));
                    }
                } catch (Exception | LinkageError ignored) {
                }
                // Clears every key in the xvoice_traffic preferences file, not only the stored
                // records. It runs after the try block, so it runs whether or not sending
                // succeeded.
                this.prefs.edit().clear().apply();
            }
        }
    }

    /**
     * Copies the five stored settings into the report's fields as the assignments show. If no
     * config has been set yet, a default config is created instead, and this report keeps the
     * StreamStats values it already has; later reports get the defaults.
     */
    private void fillAudioConfig(StreamStats streamStats) {
        if (PatchProxy.isSupport(new Object[]{streamStats}, this, patchRedirect, false, "116c41cb26024ad324daed75839445cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamStats}, this, patchRedirect, false, "116c41cb26024ad324daed75839445cd");
        } else if (this.audioConfig != null) {
            streamStats.sampleRate = this.audioConfig.sampleRate;
            streamStats.encoding = this.audioConfig.channelCount;
            streamStats.stereo = this.audioConfig.flagEnabled;
            streamStats.bitRate = this.audioConfig.bufferSize;
            streamStats.audioSource = this.audioConfig.format;
        } else {
            this.audioConfig = new AudioConfig();
        }
    }

    /**
     * The boolean is stored as 1 or 0. A new object replaces the reference, so fillAudioConfig
     * reads either the whole old config or the whole new one.
     */
    public final void setAudioConfig(int sampleRate, int channelCount, boolean flagEnabled, int bufferSize, int format) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sampleRate), new Integer(channelCount), new Byte(flagEnabled ? (byte) 1 : 0), new Integer(bufferSize), new Integer(format)}, this, patchRedirect, false, "27fd4ca9e1f0b73ff056d87e8fe0e303", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sampleRate), new Integer(channelCount), new Byte(flagEnabled ? (byte) 1 : 0), new Integer(bufferSize), new Integer(format)}, this, patchRedirect, false, "27fd4ca9e1f0b73ff056d87e8fe0e303");
            return;
        }
        AudioConfig config = new AudioConfig();
        config.sampleRate = sampleRate;
        config.channelCount = channelCount;
        config.flagEnabled = flagEnabled ? 1 : 0;
        config.bufferSize = bufferSize;
        config.format = format;
        this.audioConfig = config;
    }

    /**
     * Settings copied into each report. The constructor's defaults apply when setAudioConfig has
     * not been called.
     */
    public static final class AudioConfig {
        public static ChangeQuickRedirect patchRedirect;
        public int bufferSize;
        public int channelCount;
        public int flagEnabled;
        public int format;
        public int sampleRate;

        public AudioConfig() {
            this.sampleRate = 16000;
            this.channelCount = 2;
            this.flagEnabled = 0;
            this.bufferSize = 32768;
            this.format = 1;
        }
    }
}
