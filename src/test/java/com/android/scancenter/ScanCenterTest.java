package com.android.scancenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import com.android.scancenter.scan.ScanManager;
import com.android.scancenter.scan.api.BaseScanner;
import com.android.scancenter.scan.callback.BatchScanCallback;
import com.android.scancenter.scan.data.BleDevice;
import com.android.scancenter.scan.exception.*;
import com.android.scancenter.scan.setting.*;
import com.android.scancenter.scan.util.AdapterWrapper;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanCenterTest {
    private Application app;
    private BluetoothAdapter adapter;

    static final class Recorder extends BatchScanCallback {
        final List<BleDevice> ready = new CopyOnWriteArrayList<>();
        final List<Exception> errors = new ArrayList<>();
        final List<Boolean> states = new ArrayList<>();
        int ends;

        @Override public void onBatchReady(List<BleDevice> list) { ready.addAll(list); }
        @Override public void onBatchResult(List<BleDevice> list) { ends++; }
        @Override public void onScanError(Exception e) { errors.add(e); }
        @Override public void onScanStateChanged(boolean on) { states.add(on); }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    private static ScanSetting setting(String tag, int mode) {
        ScanOptions.Builder options = new ScanOptions.Builder();
        options.continuousScan = true;
        ScanSetting.Builder builder = new ScanSetting.Builder(options.build());
        builder.tag = tag;
        builder.scanMode = mode;
        return builder.build();
    }

    @Test
    public void scanDeliversFoundBeaconsAsOneBatchWhenStoppedByTag() throws Exception {
        Recorder cb = new Recorder();
        ScanCenter.startScan(app, setting("locate", 1), cb);
        assertEquals(java.util.Collections.singletonList(true), cb.states);

        java.util.Set<android.bluetooth.le.ScanCallback> platform = new java.util.HashSet<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        for (android.bluetooth.le.ScanCallback p : platform) {
            p.onScanResult(1, new ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01"), null, -60, 1L));
        }
        Thread.sleep(1000);   // the scan thread buffers the device; a stop before that drops it
        ScanCenter.stopByTag("locate");
        for (int i = 0; i < 150 && (cb.ready.isEmpty() || cb.ends == 0); i++) {   // the scan thread hands over the batch, then posts the end
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, cb.ready.size());
        assertEquals("AA:BB:CC:DD:EE:01", cb.ready.get(0).bluetoothDevice.getAddress());
        assertEquals(-60, cb.ready.get(0).rssi);
        assertEquals(1, cb.ends);
        assertEquals(false, cb.states.get(cb.states.size() - 1));
        assertEquals(platform.size() - 1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    }

    @Test
    public void batchCallbackKeepsTheDeviceThatArrivesOnAFullBatch() {
        Recorder cb = new Recorder();
        for (int i = 0; i < 101; i++) {
            cb.onDeviceCached(new BleDevice(null, -60, null, i));
        }
        cb.flushBatch();
        assertEquals(101, cb.ready.size());
    }

    @Test
    public void checkChainRejectsWithTheMatchingError() {
        ScanManager manager = BaseScanner.create(new AdapterWrapper(adapter)).getManager();

        shadowOf(adapter).setEnabled(false);
        Recorder off = new Recorder();
        manager.startScan(app, setting("a", 1), off);
        assertTrue(off.errors.get(0) instanceof BleDisableScanError);
        shadowOf(adapter).setEnabled(true);

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        Recorder gps = new Recorder();
        manager.startScan(app, setting("a", 1), gps);
        assertTrue(gps.errors.get(0) instanceof BleGPSDisableError);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);

        Recorder batch = new Recorder();
        manager.startScan(app, setting("a", 3), batch);
        assertTrue(batch.errors.get(0) instanceof BleIllegalTypeError);
        assertEquals(java.util.Collections.singletonList(false), batch.states);
    }

    @Test
    public void sixthStartWithinThirtySecondsIsRefused() {
        ScanManager manager = BaseScanner.create(new AdapterWrapper(adapter)).getManager();
        Recorder r = new Recorder();
        for (int i = 0; i < 6; i++) {
            manager.startScan(app, setting("t" + i, 1), r);
        }
        assertEquals(1, r.errors.size());
        assertTrue(r.errors.get(0) instanceof BleScanTooFrequentException);
    }
}
