/*
 * Feeds fixes straight into LocationUploadInterceptor and reads back the monitor records it
 * writes, without starting the app. Each processed fix must add one record whose command names the
 * vendor and whose code gives the fix's quality; the expected list spells out each pairing, and
 * the vendor xx falls to the unknow suffix.
 */
package com.meituan.qcs.r.location;

import com.dianping.monitor.impl.MonitorImpl;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.r.location.interceptor.LocationUploadInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationUploadReportTest {

    /**
     * Every fix has the same position; only vendor, time, accuracy and error number vary between
     * calls.
     */
    private static QcsLocation fix(String vendor, long time, float accuracy, int errorNo) {
        QcsLocation location = new QcsLocation("gps");
        location.setVendor(vendor);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setTime(time);
        location.setAccuracy(accuracy);
        location.setErrorNo(errorNo);
        return location;
    }

    /**
     * MonitorImpl.records() is read as one growing list, so only records from index from onward
     * that carry the upload prefix count. Each of them becomes command:code.
     */
    private static List<String> reportsSince(int from) {
        List<String> out = new ArrayList<>();
        List<MonitorImpl.Record> records = MonitorImpl.records();
        for (int i = from; i < records.size(); i++) {
            if (records.get(i).command.startsWith("qcs_upload_location_")) {
                out.add(records.get(i).command + ":" + records.get(i).code);
            }
        }
        return out;
    }

    @Test
    public void eachFixIsReportedOnceWithItsQualityCode() {
        // The size is taken before the first process call so that earlier records are skipped.
        int from = MonitorImpl.records().size();
        LocationUploadInterceptor interceptor = new LocationUploadInterceptor();
        LocationOptions options = new LocationOptions.Builder().build();
        interceptor.process(fix("gd", 1000L, 10f, 0), options);
        // This fix repeats the previous one exactly, and the expectation gives it 10001 instead of
        // 10000.
        interceptor.process(fix("gd", 1000L, 10f, 0), options);
        // An accuracy of 400 is expected to give 10003.
        interceptor.process(fix("tc", 2000L, 400f, 0), options);
        // Error number 12 is expected to give 11012.
        interceptor.process(fix("mt", 3000L, 10f, 12), options);
        interceptor.process(fix("xx", 4000L, 10f, 0), options);
        List<String> expected = new ArrayList<>();
        expected.add("qcs_upload_location_amap:10000");
        expected.add("qcs_upload_location_amap:10001");
        expected.add("qcs_upload_location_tencent:10003");
        expected.add("qcs_upload_location_mt:11012");
        expected.add("qcs_upload_location_unknow:10000");
        assertEquals(expected, reportsSince(from));
    }
}
