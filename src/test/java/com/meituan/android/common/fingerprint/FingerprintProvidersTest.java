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
        assertTrue(storage, storage.matches("\\d+@\\d+"));

        AudioManager audio = (AudioManager) app.getSystemService("audio");
        audio.setStreamVolume(1, audio.getStreamMaxVolume(1) / 2, 0);
        float expected = (audio.getStreamMaxVolume(1) / 2) * 100 / audio.getStreamMaxVolume(1);
        assertEquals(expected, (Float) VolumeSource.create(device).get(), 0f);
    }

    @Test
    public void permissionGatedProvidersAnswerUnknownUntilAllowed() {
        DeviceContext device = new DeviceContext(app);
        assertEquals("unknown", ImsiProvider.create(device).get());
        assertEquals("unknown", IpAddressProvider.create(device).get());

        shadowOf(app).grantPermissions("android.permission.ACCESS_WIFI_STATE");
        device.wifiMonitor.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf(device.wifiMonitor).setConnectionInfo(info);
        // 127.0.0.1 read back in the little-endian int order Android uses
        assertEquals("127.0.0.1", IpAddressProvider.create(device).get());
    }

    @Test
    public void hookAppsSetsOneBitPerInstalledPackageAndRootIsCachedOnce() {
        PackageInfo xposed = new PackageInfo();
        xposed.packageName = "de.robv.android.xposed.installer";
        shadowOf(app.getPackageManager()).installPackage(xposed);
        BaseConfig config = new BaseConfig(app, "o", null, null, "src");
        byte[] flags = Base64.decode((String) HookAppsProvider.create(config).get(), 0);
        assertEquals(1, flags.length);
        assertEquals(1 << 3, flags[0]);

        BaseConfig.rootState = null;
        assertEquals(0, RootChecker.instance().get());
        BaseConfig.rootState = 1;
        assertEquals(1, RootChecker.instance().get());
        BaseConfig.rootState = null;
    }

    @Test
    public void audioHashNeedsTheStoragePermissionAndUuidFilterMatchesThePath() {
        HashInfoWithNumber none = AudioHashCollector.getRecentAudioInfo(app);
        assertEquals(0, none.number);
        assertTrue(none.hashes.isEmpty());
        assertTrue(new UuidFileFilter().accept(new File("/sdcard/.mtuuid_x/a")));
        assertFalse(new UuidFileFilter().accept(new File("/sdcard/mtuuid/a")));
    }
}
