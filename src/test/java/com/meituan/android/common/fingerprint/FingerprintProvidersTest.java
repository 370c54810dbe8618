/*
 * Tests the fingerprint value providers under Robolectric. Each provider is built from a
 * DeviceContext or a BaseConfig, and its get() is compared with shadowed device state.
 * Permission-gated providers are read first without the permission and again after
 * shadowOf(app).grantPermissions, so both branches run. Tests that touch static caches
 * (BaseConfig.rootState, DeviceContext.cachedInfo) reset them before and after, so that a value
 * from one test cannot answer in another. MediaStub, registered under the "media" authority, feeds
 * two fixed rows to the audio and image hash providers.
 */
package com.meituan.android.common.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.util.Base64;

import com.meituan.android.common.fingerprint.info.HashInfoWithNumber;
import com.meituan.android.common.fingerprint.utils.AudioHashCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintProvidersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void providersReadTheDeviceFacts() {
        DeviceContext device = new DeviceContext(app);
        assertEquals(Build.BRAND, BuildBrandSupplier.instance().get());
        assertEquals(Build.FINGERPRINT, BuildFingerprintProvider.getInstance().get());
        assertEquals("android", PlatformProvider.getInstance().get());
        assertEquals(app.getPackageName(), CachedIdProvider.getInstance().get());
        String storage = (String) StorageInfoProvider.getInstance().get();
        // Two decimal numbers joined by '@'; the storage string is the assertion message, so a
        // failure shows the actual value.
        assertTrue(storage, storage.matches("\\d+@\\d+"));

        AudioManager audio = (AudioManager) app.getSystemService("audio");
        // Sets stream 1 to half its maximum, with flags 0 so no UI is shown.
        audio.setStreamVolume(1, audio.getStreamMaxVolume(1) / 2, 0);
        // Integer arithmetic, so the result is truncated. For example, a maximum of 7 gives 7/2=3
        // and 3*100/7=42, so 42.0 is expected. With a delta of 0, a provider that rounds instead
        // would fail.
        float expected = (audio.getStreamMaxVolume(1) / 2) * 100 / audio.getStreamMaxVolume(1);
        assertEquals(expected, (Float) VolumeSource.create(device).get(), 0f);
    }

    @Test
    public void permissionGatedProvidersAnswerUnknownUntilAllowed() {
        DeviceContext device = new DeviceContext(app);
        // Without ACCESS_WIFI_STATE both providers answer "unknown" rather than failing.
        assertEquals("unknown", ImsiProvider.create(device).get());
        assertEquals("unknown", IpAddressProvider.create(device).get());

        shadowOf(app).grantPermissions("android.permission.ACCESS_WIFI_STATE");
        // wifiMonitor is treated as a WifiManager here, and its shadow supplies the connection
        // info read below.
        device.wifiMonitor.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf(device.wifiMonitor).setConnectionInfo(info);
        // 127.0.0.1 read back in the little-endian int order Android uses
        assertEquals("127.0.0.1", IpAddressProvider.create(device).get());
    }

    @Test
    public void hookAppsSetsOneBitPerInstalledPackageAndRootIsCachedOnce() {
        // Installs a single package. The provider is expected to return Base64 flags with one bit
        // per checked package, and this package must set bit 3 (value 8) in a one-byte result.
        PackageInfo xposed = new PackageInfo();
        xposed.packageName = "de.robv.android.xposed.installer";
        shadowOf(app.getPackageManager()).installPackage(xposed);
        BaseConfig config = new BaseConfig(app, "o", null, null, "src");
        byte[] flags = Base64.decode((String) HookAppsProvider.create(config).get(), 0);
        assertEquals(1, flags.length);
        assertEquals(1 << 3, flags[0]);

        // rootState is a static cache. With null, RootChecker computes the value, which is 0 here;
        // a preset value is returned as is. The final reset keeps later tests computing afresh.
        BaseConfig.rootState = null;
        assertEquals(0, RootChecker.instance().get());
        BaseConfig.rootState = 1;
        assertEquals(1, RootChecker.instance().get());
        BaseConfig.rootState = null;
    }

    @Test
    public void audioHashNeedsTheStoragePermissionAndUuidFilterMatchesThePath() throws Exception {
        // Without READ_EXTERNAL_STORAGE the collector returns an empty result: number 0 and no
        // hashes.
        HashInfoWithNumber none = AudioHashCollector.getRecentAudioInfo(app);
        assertEquals(0, none.number);
        assertTrue(none.hashes.isEmpty());
        // Of these two paths, only the one whose directory starts with a dot is accepted.
        assertTrue(new UuidFileFilter().accept(new File("/sdcard/.mtuuid_x/a")));
        assertFalse(new UuidFileFilter().accept(new File("/sdcard/mtuuid/a")));
        File f = new File(app.getCacheDir(), "accept.bin");
        // An empty file is rejected and a one-byte file is accepted, so length zero alone decides
        // the rejection in these two cases.
        java.nio.file.Files.write(f.toPath(), new byte[0]);
        assertFalse(com.meituan.android.common.fingerprint.utils.FileAcceptFilter.getInstance().accept(f));
        java.nio.file.Files.write(f.toPath(), new byte[]{1});
        assertTrue(com.meituan.android.common.fingerprint.utils.FileAcceptFilter.getInstance().accept(f));
    }

    @Test
    public void scanListGivesVisibleNetworksStrongestFirstOnceAllowed() {
        // Runnable::run runs each submitted task inline, so the scan list is ready when get()
        // returns.
        DeviceContext device = new DeviceContext(app, Runnable::run);
        shadowOf(device.wifiMonitor).setScanResults(java.util.Arrays.asList(
                org.robolectric.shadows.ShadowScanResult.newInstance("a", "00:00:00:00:00:01", "", -80, 2412),
                org.robolectric.shadows.ShadowScanResult.newInstance("b", "00:00:00:00:00:02", "", -40, 2412)));
        // Scan results already exist, yet without ACCESS_WIFI_STATE the list is empty.
        assertTrue(((java.util.List<?>) AsyncListSource.create(device).get()).isEmpty());
        shadowOf(app).grantPermissions("android.permission.ACCESS_WIFI_STATE");
        // After the grant each entry is "BSSID,level", ordered by level descending, so -40 comes
        // before -80 even though it was added second.
        assertEquals(java.util.Arrays.asList("00:00:00:00:00:02,-40", "00:00:00:00:00:01,-80"), AsyncListSource.create(device).get());
    }

    /** Media store stand-in: answers a media query with two rows (dates in seconds) and keeps the sort clause it got. */
    public static class MediaStub extends android.content.ContentProvider {
        /**
         * Last sort clause passed to query; static so that the test can read it after the provider
         * has run.
         */
        static String sort;
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] cols, String s, String[] a, String order) {
            sort = order;
            // The caller's projection becomes the column set, and addRow throws unless it has
            // exactly four columns to take these four values.
            android.database.MatrixCursor c = new android.database.MatrixCursor(cols);
            // The third value is the date in seconds, returned as time. The fourth follows the
            // name in the hash input, as the expected hash of "a.mp3"+"2048"+"1600" shows.
            c.addRow(new Object[]{1, "a.mp3", 1600L, 2048L});
            c.addRow(new Object[]{2, "b.mp3", 1700L, 10L});
            return c;
        }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void audioHashProviderHashesTheOldestMediaRowsOnceAllowed() {
        // Registers the stub under the "media" authority so that media queries from the provider
        // reach it.
        org.robolectric.Robolectric.setupContentProvider(MediaStub.class, "media");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // Clearing the cached audio hash forces a fresh query; otherwise a value from an earlier
        // run would be returned and MediaStub.sort could be stale.
        DeviceContext.cachedInfo.audioHash = null;
        HashInfoWithNumber got = (HashInfoWithNumber) HashInfoProvider.create(new DeviceContext(app)).get();
        // The provider must ask for at most five rows, oldest modification date first.
        assertEquals("date_modified asc limit 5", MediaStub.sort);
        assertEquals(2, got.number);
        assertEquals(com.meituan.android.common.fingerprint.utils.HashUtil.hash("a.mp320481600"), got.hashes.get(0).hash);
        // Time is the third column unchanged: 1700 seconds, not converted to milliseconds.
        assertEquals(1700, got.hashes.get(1).time);
        DeviceContext.cachedInfo.audioHash = null;
    }

    @Test
    public void imageHashKeepsTheMediaStoreDateInSeconds() {
        org.robolectric.Robolectric.setupContentProvider(MediaStub.class, "media");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        DeviceContext.cachedInfo.secondaryHash = null;
        HashInfoWithNumber got = (HashInfoWithNumber) SecondaryHashInfoProvider.create(new DeviceContext(app)).get();
        // The image path also keeps the stub's date, 1600, in seconds.
        assertEquals(1600, got.hashes.get(0).time);
        DeviceContext.cachedInfo.secondaryHash = null;
    }
}
