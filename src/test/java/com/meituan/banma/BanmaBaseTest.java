/*
 * Tests base helpers: AppBootstrap and DeviceInfo filling, UUID fallback, camera capture and
 * settings redirects, throttled Wi-Fi scans, the JSON-file key-value store, JSON parsing errors,
 * AES, and number parsing. Several tests first call AppBootstrap.init with the same settings,
 * because the helpers they test read the application and device info it stores in static state.
 * Everything runs on Robolectric's main looper, idled explicitly where work is posted.
 */
package com.meituan.banma;

import android.app.Application;

import com.meituan.banma.base.common.AppBootstrap;
import com.meituan.banma.base.common.AppSettings;
import com.meituan.banma.base.common.DeviceInfo;
import com.meituan.banma.base.common.sharepreferences.JsonFileSharePreferences;
import com.meituan.banma.base.common.sharepreferences.KeyValueStore;
import com.meituan.banma.base.common.sharepreferences.SharePreferencesFactory;
import com.meituan.banma.base.common.utils.AesUtils;
import com.meituan.banma.base.common.utils.BmJsonException;
import com.meituan.banma.base.common.utils.JsonException;
import com.meituan.banma.base.common.utils.JsonUtil;
import com.meituan.banma.base.common.utils.JsonUtil2;
import com.meituan.banma.base.common.utils.ParseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs 13, 14, 16 and 20: bootstrap and device info, the JSON-file store, JSON and small helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BanmaBaseTest {
    @Test
    public void bootstrapFillsDeviceInfoAndAppliesConfig() {
        final Application app = RuntimeEnvironment.getApplication();
        // Init stores the application and copies the app name and type into DeviceInfo's static
        // fields, which later assertions read.
        AppBootstrap.init(new AppSettings() {
            public Application getApplication() { return app; }
            public String getAppName() { return "rider"; }
            public int getAppType() { return 7; }
            public String getChannelId() { return "ch"; }
        }, false);
        assertSame(app, AppBootstrap.getApplication());
        assertEquals("rider", DeviceInfo.appName);
        assertEquals(7, DeviceInfo.appType);
        // systemVersion begins with the SDK level followed by an underscore.
        assertTrue(DeviceInfo.systemVersion.startsWith(android.os.Build.VERSION.SDK_INT + "_"));
        assertTrue(DeviceInfo.screenLongSide >= DeviceInfo.screenShortSide);
        AppBootstrap.applyConfig(new AppBootstrap.Config());

        // with nothing stored the uuid comes from the uuid SDK; without either a random one is made
        com.meituan.banma.base.common.uuid.UuidProvider.setStorage(new com.meituan.banma.base.common.uuid.UuidStorage() {
            public String getUuid() { return null; }
            public void setUuid(String s) { }
        });
        com.meituan.banma.base.common.uuid.UuidProvider.updateUuid(null);
        // With nothing stored and no UUID given, the fallback is 64 characters of lowercase
        // letters and digits.
        assertTrue(DeviceInfo.getUuidOrFallback().matches("[a-z0-9]{64}"));
        com.meituan.banma.base.common.uuid.UuidProvider.buildUuid(app, null);
        // After buildUuid, DeviceInfo reports the same value the GetUUID SDK returns for this
        // application.
        assertEquals(com.meituan.uuid.GetUUID.getInstance().getUUID(app), DeviceInfo.getUuid());
    }

    @Test
    public void cameraCaptureStartsOnlyWithThePermission() {
        final Application app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(new AppSettings() {
            public Application getApplication() { return app; }
            public String getAppName() { return "rider"; }
            public int getAppType() { return 7; }
            public String getChannelId() { return "ch"; }
        }, false);
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        java.io.File photo = new java.io.File(app.getFilesDir(), "photo.jpg");
        // With CAMERA denied, the capture request shows the refusal toast and does not start the
        // camera.
        org.robolectric.Shadows.shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
        com.meituan.banma.base.common.utils.CameraCaptureUtil.requestCameraCapture(activity, photo, 7);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(app.getString(com.meituan.banma.base.common.R.string.base_common_capture_refused),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // With CAMERA granted, the image-capture intent is started for a result using the caller's
        // request code, here 7.
        com.meituan.banma.base.common.utils.CameraCaptureUtil.requestCameraCapture(activity, photo, 7);
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(7, started.requestCode);
        // the settings fallback opens this app's details page for a result
        new com.meituan.banma.permission.SettingsRedirect(new com.meituan.banma.permission.helper.ActivityPermissionHelper(activity), 9).execute();
        started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        assertEquals("package:" + app.getPackageName(), started.intent.getDataString());
        assertEquals(9, started.requestCode);
    }

    @Test
    public void settingsFallbackOpensFromAnApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        // An Application cannot start an activity for a result, so the context helper's redirect
        // shows up as a plain started activity.
        new com.meituan.banma.permission.SettingsRedirect(new com.meituan.banma.permission.helper.ContextPermissionHelper(app), 9).execute();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
    }

    /**
     * Builds a scan result with only the SSID and signal level set; the levels here are in dBm, so
     * -40 is stronger than -80.
     */
    private static android.net.wifi.ScanResult ap(String ssid, int level) {
        android.net.wifi.ScanResult r = new android.net.wifi.ScanResult();
        r.SSID = ssid;
        r.level = level;
        return r;
    }

    @Test
    public void wifiScanGivesResultsStrongestFirstAndThrottlesNewScans() {
        final Application app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(new AppSettings() {
            public Application getApplication() { return app; }
            public String getAppName() { return "rider"; }
            public int getAppType() { return 7; }
            public String getChannelId() { return "ch"; }
        }, false);
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        // Results are given weakest first, so the "strong,weak" order seen in the callback shows
        // the model sorts them by level, strongest first.
        org.robolectric.Shadows.shadowOf(wm).setScanResults(java.util.Arrays.asList(ap("weak", -80), ap("strong", -40)));
        final java.util.List<String> got = new java.util.ArrayList<>();
        com.meituan.banma.base.common.wifi.ScanCallback cb = new com.meituan.banma.base.common.wifi.ScanCallback() {
            public void onScanResults(int status, java.util.List<android.net.wifi.ScanResult> list) {
                got.add(status + ":" + list.get(0).SSID + "," + list.get(1).SSID);
            }

            public void onScanStatus(int status) {
            }
        };
        com.meituan.banma.base.common.wifi.BmWifiScanModel model = new com.meituan.banma.base.common.wifi.BmWifiScanModel();
        model.requestScan(0, 1, cb);
        // The first request answers synchronously with status 0.
        assertEquals(java.util.Collections.singletonList("0:strong,weak"), got);
        // Thirty seconds later, a new request still gets no synchronous answer, so the callback
        // count stays at one until the looper runs.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(30));
        model.requestScan(1, 2, cb);
        assertEquals(1, got.size());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // the new scan's results broadcast answers first (status 1); the timeout then finds no callback
        assertEquals(java.util.Arrays.asList("0:strong,weak", "1:strong,weak"), got);
    }

    @Test
    public void jsonFileStoreKeepsValuesAcrossInstances() {
        Application app = RuntimeEnvironment.getApplication();
        // Each instance loads from the same named file, so b sees what a wrote.
        KeyValueStore a = new JsonFileSharePreferences(app, "rider_state");
        a.putString("name", "x");
        a.putInt("count", 3);
        a.putBoolean("on", true);
        a.putLong("t", 5L);
        a.remove("t");
        KeyValueStore b = new JsonFileSharePreferences(app, "rider_state");
        assertEquals("x", b.getString("name", ""));
        assertEquals(3, b.getInt("count", 0));
        assertTrue(b.getBoolean("on", false));
        assertFalse(b.contains("t"));
        // A removed key reports absent and reads back the caller's default.
        assertEquals(9L, b.getLong("t", 9L));
        // The factory hands out one shared instance per name.
        assertSame(SharePreferencesFactory.getJsonSharePreferences(app, "p1"), SharePreferencesFactory.getJsonSharePreferences(app, "p1"));
    }

    /**
     * Target for JSON parsing; the fields are set by name from the JSON keys.
     */
    static final class Item {
        String id;
        int n;
    }

    @Test
    public void jsonHelpersParseAndFailLoudly() throws Exception {
        Item item = JsonUtil2.fromJson4("{\"id\":\"a\",\"n\":2}", Item.class);
        assertEquals("a", item.id);
        assertEquals(2, JsonUtil2.parseList("[{\"n\":1},{\"n\":2}]", Item.class).get(1).n);
        try {
            // parseList rejects a JSON object where an array is expected by throwing
            // BmJsonException rather than returning an empty list.
            JsonUtil2.parseList("{\"n\":1}", Item.class);
            fail();
        } catch (BmJsonException expected) {
            // not an array
        }
        try {
            // Malformed JSON raises JsonException.
            JsonUtil.fromJson2("{bad", Item.class);
            fail();
        } catch (JsonException expected) {
            // malformed
        }
    }

    /**
     * A Bundle-typed field followed by a plain field; the test checks that parsing continues past
     * the bundle and still sets id.
     */
    static final class WithExtras {
        android.os.Bundle extras;
        String id;
    }

    @Test
    public void fieldsAfterABundleAreRead() {
        WithExtras parsed = JsonUtil.fromJson2("{\"extras\":{\"k\":1},\"id\":\"a\"}", WithExtras.class);
        assertEquals("a", parsed.id);
    }

    @Test
    public void smallHelpers() throws Exception {
        // A 16-character key is a 128-bit AES key.
        String key = "0123456789abcdef";
        String enc = AesUtils.encrypt("rider", key);
        assertNotEquals("rider", enc);
        assertEquals("rider", AesUtils.decrypt(enc, key));
        // Decrypting with the wrong key returns the empty string rather than throwing.
        assertEquals("", AesUtils.decrypt(enc, "fedcba9876543210"));
        assertEquals(12, ParseUtil.parseIntOrDefault("12", 0));
        // Input that does not parse gives back the default.
        assertEquals(-1, ParseUtil.parseIntOrDefault("x", -1));
        assertEquals(2.5, ParseUtil.parseDoubleOrDefault("2.5", 0), 0.0);
    }
}
