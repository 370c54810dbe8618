/*
 * Covers ConfigManager's save and load of the remote RTMP config, and ReportGateway's filtering of
 * reports against that config. Config is stored through saveConfig and read back by loadConfig.
 * The gateway forwards to a single static CrashReport callback, which collect() installs to turn
 * each report into a string. The config and the callback are process-wide statics, so tearDown
 * resets both after every test, and the traffic test also resets TrafficReporter's static fields
 * by reflection.
 */
package com.meituan.rtmp.base;

import android.app.Application;

import com.meituan.rtmp.base.config.ConfigManager;
import com.meituan.rtmp.base.config.RtmpConfig;
import com.meituan.rtmp.base.report.CrashReport;
import com.meituan.rtmp.base.report.ReportGateway;
import com.meituan.rtmp.report.ErrorReporter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Jobs 2 and 3: the remote config store and the report gateway's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XVoiceConfigReportTest {
    /**
     * Strings built by the collecting callback, in the order the gateway forwarded them.
     */
    private final List<String> reports = new ArrayList<>();

    @After
    public void tearDown() {
        ReportGateway.setCallback(null);
        ConfigManager.getInstance().config = RtmpConfig.DEFAULT;
    }

    private void collect() {
        ReportGateway.setCallback(new CrashReport() {
            // Coded reports are recorded as their path from buildPath, so the path rules show in
            // the list.
            public void report(int type, int code, int e1, int e2, int value) {
                reports.add(ReportGateway.buildPath(String.valueOf(code), type));
            }

            public void report(String key, String message) {
                reports.add(key + " " + message);
            }
        });
    }

    @Test
    public void savedConfigIsParsedStoredAndReloaded() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.init(app);
        ConfigManager cm = ConfigManager.getInstance();
        cm.saveConfig("{\"uploadThreadSize\":3,\"excludeCode\":[-7005],\"isOpenCarrierTraffic\":false,\"bufferDuration\":4}", app);
        assertEquals(3, cm.getConfig().uploadThreadSize);
        // Clearing the in-memory config forces loadConfig to read back what saveConfig persisted.
        cm.config = null;
        cm.loadConfig(app);
        assertEquals(3, cm.getConfig().uploadThreadSize);
        assertEquals(4, cm.getConfig().bufferDuration);
        assertEquals(-7005, cm.getConfig().excludeCodes[0]);

        // a bad string falls back to DEFAULT at once, as the next load does
        cm.saveConfig("not json", app);
        assertSame(RtmpConfig.DEFAULT, cm.getConfig());
        cm.loadConfig(app);
        assertSame(RtmpConfig.DEFAULT, cm.getConfig());
        cm.saveConfig("", app);
        assertSame(RtmpConfig.DEFAULT, cm.getConfig());
    }

    @Test
    public void gatewayDropsExcludedCodesAndSwitchedOffCategories() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.init(app);
        ConfigManager.getInstance().saveConfig("{\"excludeCode\":[-3001],\"isOpenCarrierTraffic\":false}", app);
        collect();
        // -3001 is in excludeCode, so it is dropped; -3002 passes and is recorded as a live-audio
        // JSON message.
        ErrorReporter.report(-3001);
        ErrorReporter.report(-3002, "url invalid");
        // isOpenCarrierTraffic false switches the traffic category off, so only the xvoice_common
        // message and the event pass, giving three reports.
        ReportGateway.reportMessage("traffic", "dropped");
        ReportGateway.reportMessage("xvoice_common", "kept");
        ReportGateway.reportEvent(1, 200, 0);
        assertEquals(3, reports.size());
        assertTrue(reports.get(0), reports.get(0).startsWith("live-audio {"));
        assertTrue(reports.get(0).contains("\"c\":-3002"));
        assertEquals("xvoice_common kept", reports.get(1));
        assertEquals("rtmp/xvoice/file/200", reports.get(2));
        assertEquals("rtmp/xvoice/business/x", ReportGateway.buildPath("x", 3));
        // An empty code gives an empty path for type 2.
        assertEquals("", ReportGateway.buildPath("", 2));
    }

    @Test
    public void withoutCallbackMessagesAreDropped() {
        // With no callback set, reportJson and reportCode have nowhere to go and nothing is
        // recorded.
        ReportGateway.setCallback(null);
        ReportGateway.reportJson("live-audio", new HashMap<String, Object>());
        ReportGateway.reportCode("live-audio", 1, new HashMap<String, Object>());
        assertTrue(reports.isEmpty());
    }

    @Test
    public void trafficIsStoredInBatchesThenSentSummedPerStreamAndUploadType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.init(app);
        RtmpSdkInitializer.initialize(app, "qcs");
        collect();
        // a fresh reporter on this test's app: earlier tests leave records in the process-wide one
        for (String name : new String[]{"instance", "pendingRecords"}) {
            java.lang.reflect.Field f = com.meituan.rtmp.base.report.TrafficReporter.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("instance") ? null : new java.util.HashSet<String>());
        }
        com.meituan.rtmp.base.report.TrafficReporter t = com.meituan.rtmp.base.report.TrafficReporter.getInstance();
        List<String> heard = new ArrayList<>();
        // The listener sees each record as it is reported; the first two are checked for the URL
        // of upload types 0 and 1 and for their down values 0 and 1.
        t.setListener((url, up, down) -> heard.add(url + " " + down));
        String stream = "tr-1";
        int k = 0;
        List<org.json.JSONObject> sent = new ArrayList<>();
        // Reports records with rising values, alternating upload types 0 and 1 by parity, until a
        // traffic report naming the stream appears; 4000 records is the ceiling.
        while (sent.isEmpty() && k < 4000) {
            t.reportTraffic(k, 0, stream, k, k % 2);
            k++;
            for (String r : reports) {
                if (r.startsWith("traffic ") && r.contains(stream)) sent.add(new org.json.JSONObject(r.substring(8)));
            }
        }
        assertEquals("stream-ingest.example 0", heard.get(0));
        assertEquals("file-storage.example 1", heard.get(1));
        // records are stored 160 at a time; the report goes out once 2880 are stored
        assertEquals(2880, k);
        assertEquals(2, sent.size());
        long evenSum = 0, oddSum = 0;
        // For k = 2880 the even values 0 to 2878 sum to 2,072,160 and the odd values 1 to 2879 sum
        // to 2,073,600.
        for (int i = 0; i < k; i++) if (i % 2 == 0) evenSum += i; else oddSum += i;
        for (org.json.JSONObject j : sent) {
            int type = j.getInt("upload_type");
            assertEquals(type == 0 ? evenSum : oddSum, j.getLong("up_stream_traffic"));
            // sntp_timestamp holds the value of the last record of that type: 2878 for type 0 and
            // 2879 for type 1.
            assertEquals(type == 0 ? k - 2 : k - 1, j.getLong("sntp_timestamp"));
        }
    }
}
