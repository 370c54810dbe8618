/*
 * Exercises locate providers and triggers against shadowed system services. The tests cover Wi-Fi
 * scan filtering, sorting and pacing, the network and cell triggers with their 10 s windows and
 * sniffer counters, and BLE beacon batches turned into beacon records once a config enables
 * scanning. setUp calls LocationProvider2.init before each test. Time moves only through
 * ShadowSystemClock, and queued work runs only when the main looper or the HandlerHolder looper is
 * idled, so the order of advance and idle calls decides what each assertion sees.
 */
package com.meituan.android.common.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.scancenter.scan.callback.ScanCallback;
import com.android.scancenter.scan.data.BleDevice;
import com.meituan.android.common.locate.ble.BleScanManager;
import com.meituan.android.common.locate.locator.trigger.TriggerCallbacks;
import com.meituan.android.common.locate.locator.trigger.TriggerManager;
import com.meituan.android.common.locate.provider.BleInfoProvider;
import com.meituan.android.common.locate.provider.LocationProvider2;
import com.meituan.android.common.locate.provider.NewWifiInfoProvider;
import com.meituan.android.common.locate.reporter.ReporterPrefs;
import com.meituan.android.common.locate.util.HandlerHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocateProvidersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LocationProvider2.init(app);
    }

    @Test
    public void wifiResultsAreFilteredSortedAndScansArePaced() {
        // Fine location is granted so that the provider's permission check lets it read scan
        // results.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        WifiManager wm = (WifiManager) app.getSystemService(WifiManager.class);
        // Four results: a strong one, a weak one, a broadcast BSSID, and a level of 10, which is
        // outside the valid range.
        shadowOf(wm).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("a", "00:11:22:33:44:01", "", -40, 2412),
                ShadowScanResult.newInstance("b", "00:11:22:33:44:02", "", -80, 2412),
                ShadowScanResult.newInstance("c", "ff:ff:ff:ff:ff:ff", "", -50, 2412),
                ShadowScanResult.newInstance("d", "00:11:22:33:44:04", "", 10, 2412)));
        NewWifiInfoProvider provider = new NewWifiInfoProvider(app);
        provider.updateScanResults();
        List<String> order = new ArrayList<>();
        // Keeps the last two BSSID characters and the level, for example "01/-40".
        for (ScanResult r : provider.getSortedScanResults()) order.add(r.BSSID.substring(15) + "/" + r.level);
        // strongest first, an out-of-range level counts as -127, a broadcast BSSID is dropped
        assertEquals(Arrays.asList("01/-40", "02/-80", "04/-127"), order);
        // The raw copy still holds all four results, the broadcast one included.
        assertEquals(4, provider.copyScanResults().size());

        // the pacing window counts from boot too, so the clock must be past it first
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        assertTrue(provider.requestScan());
        // A second request at the same clock time is refused; one made 31 s later passes, so the
        // window is at most 31 s.
        assertFalse(provider.requestScan());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        assertTrue(provider.requestScan());
    }

    @Test
    public void networkAndTimerTriggersNotifyTheListener() throws Exception {
        // Sets auto_loc_interval to 1 before the triggers start, so that the timer trigger fires
        // within the 61 s idle below.
        app.getSharedPreferences(ReporterPrefs.PREFS, 0).edit().putInt("auto_loc_interval", 1).commit();
        // Synchronized, because the cell trigger works on another thread and may add its event
        // from there.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        TriggerCallbacks triggers = new TriggerCallbacks(app, new TriggerManager.LocationTriggerListener() {
            @Override public void notifyAutoLoc() { events.add("auto"); }
            @Override public void notifyChange() { events.add("change"); }
        });
        triggers.start();
        // Moves past the 10 s window counted from start, so the first broadcast is not dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        // Broadcast receivers run on the main looper, so idling it delivers the broadcast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // a second one inside the 10 s window is dropped
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Runs the handler thread's tasks for 61 s of virtual time, which includes the
        // auto-location timer.
        shadowOf(HandlerHolder.getInstance().getLooper()).idleFor(Duration.ofSeconds(61));
        // the cell trigger may add its own "change" when it registers
        assertTrue(events.toString(), events.contains("change") && events.contains("auto"));
        // Two broadcasts were sent, but only one passed the window.
        assertEquals(1, com.meituan.android.common.locate.platform.sniffer.Sniffer.count(
                "sniffer_module_trigger_entrance/NetworkChangeTrigger_onReceive"));
        // a cell change notifies once per window too
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) app.getSystemService(android.telephony.TelephonyManager.class);
        String cellKey = "sniffer_module_trigger_entrance/CellTrigger_onCellLocationChanged";
        // listen() on the locate-net thread sets the listener, calls it back, then registers it
        for (int i = 0; i < 300 && !((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(shadowOf(tm), "phoneStateRegistrations")).containsKey(shadowOf(tm).getListener()); i++) Thread.sleep(10);
        // Baseline taken after registration, because registering may already have counted one
        // change.
        int cellBefore = com.meituan.android.common.locate.platform.sniffer.Sniffer.count(cellKey);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        shadowOf(tm).setCellLocation(new android.telephony.gsm.GsmCellLocation());
        // Two cell changes inside the same window must add exactly one count.
        shadowOf(tm).setCellLocation(new android.telephony.gsm.GsmCellLocation());
        assertEquals(cellBefore + 1, com.meituan.android.common.locate.platform.sniffer.Sniffer.count(cellKey));
        triggers.stop();
    }

    /**
     * Builds a 30-byte advertisement: a fixed 9-byte header, a 16-byte UUID of a0 to af, major and
     * minor as big-endian 16-bit values at offsets 25 to 28, and -59 in the last byte. The UUID
     * bytes give the uuid string checked below.
     */
    private static byte[] iBeacon(int major, int minor) {
        byte[] r = new byte[30];
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, r, 0, head.length);
        for (int i = 0; i < 16; i++) r[9 + i] = (byte) (0xa0 + i);
        r[25] = (byte) (major >> 8); r[26] = (byte) major;
        r[27] = (byte) (minor >> 8); r[28] = (byte) minor;
        r[29] = (byte) -59;
        return r;
    }

    @Test
    public void beaconBatchesBecomeBeaconRecordsWhenTheConfigEnablesScanning() throws Exception {
        BleInfoProvider provider = BleInfoProvider.getInstance(app);
        // With no config applied yet, the beacon scan does not start.
        assertFalse(provider.startBeaconScan());
        // The scan settings travel as a JSON string nested under ble_scan_config_new, hence the
        // inner toString.
        ReporterPrefs.applyConfig(new JSONObject().put("ble_scan_config_new", new JSONObject()
                .put("scan_interval", 60000).put("scan_output_interval", 0).put("scan_timeout", 5000).put("scan_strategy", 2)
                .put("callback_list_capacity", 5).put("scan_result_list_size", 20).put("scan_fist_delay", 1000)
                .put("report_timeout", 60000).toString()).toString());
        // the start-up task starts the beacon scan once its stage runs
        com.meituan.android.aurora.AuroraScheduler.getInstance().init(app);
        com.meituan.android.common.locate.task.LocateAuroraTask.register();
        // Registering the task posts nothing; only running stage 4 and idling the handler looper
        // does.
        assertFalse(com.meituan.android.common.locate.task.LocateAuroraTask.isPosted());
        com.meituan.android.aurora.AuroraScheduler.getInstance().runStage(4);
        shadowOf(HandlerHolder.getInstance().getLooper()).idle();
        assertTrue(com.meituan.android.common.locate.task.LocateAuroraTask.isPosted());

        // The callback is private, so it is read by reflection and driven directly instead of by a
        // real scan.
        Field f = BleInfoProvider.class.getDeclaredField("scanCallback");
        f.setAccessible(true);
        ScanCallback callback = (ScanCallback) f.get(provider);
        android.bluetooth.BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        ((com.android.scancenter.scan.callback.BatchScanCallback) callback).onBatchReady(Arrays.asList(
                new BleDevice(device, -70, iBeacon(1, 2), 0), new BleDevice(device, -60, iBeacon(1, 2), 0),
                new BleDevice(device, -65, iBeacon(3, 4), 0), new BleDevice(device, -65, new byte[]{2, 1, 6}, 0)));
        // The batch holds two readings of beacon 1/2 (-70 and -60), one of 3/4, and a device whose
        // bytes are not a beacon. Two records are expected, so the repeated beacon merges and the
        // non-beacon is dropped.
        JSONArray beacons = BleScanManager.getInstance().getBeacons("post");
        assertEquals(2, beacons.length());
        JSONObject first = beacons.getJSONObject(0);
        assertEquals("a0a1a2a3-a4a5-a6a7-a8a9-aaabacadaeaf", first.getString("uuid"));
        assertEquals(1, first.getInt("major"));
        // The merged 1/2 record keeps -60, the stronger of its two readings.
        assertEquals(-60, first.getInt("rssi"));
        assertEquals(-59, first.getInt("tx"));
    }
}
