/*
 * Covers the periodic timers, asynchronous image saving and compression, the two toast helpers,
 * network naming at bootstrap, service start and foreground, and the open-video check. bootstrap
 * runs before each test and is also called again inside a test to make AppBootstrap re-read device
 * state. Work posted to the main looper is run explicitly, either by idling it or, for the
 * background image save, by polling it until the callback arrives.
 */
package com.meituan.banma;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.meituan.banma.arbiter.utils.ArbiterUtils;
import com.meituan.banma.base.common.AppBootstrap;
import com.meituan.banma.base.common.AppSettings;
import com.meituan.banma.base.common.DeviceInfo;
import com.meituan.banma.base.common.timer.ListenerTimer;
import com.meituan.banma.base.common.timer.PollTask;
import com.meituan.banma.base.common.timer.TaggedTimer;
import com.meituan.banma.base.common.timer.TimerListener;
import com.meituan.banma.base.common.utils.BmServiceForegroundHelper;
import com.meituan.banma.base.common.utils.ImageUtils;
import com.meituan.banma.base.common.utils.ToastUtil;
import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.qcs.r.android.shadow.ShadowInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15, 17, 18, 19, 22 and 24: timers, image save, toasts, network names, service start, open-video scan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BanmaJobs2Test {
    private Application app;

    /**
     * Re-initialising refreshes DeviceInfo's static fields, which is how
     * bootstrapNamesTheActiveNetwork picks up each new network state.
     */
    @Before
    public void bootstrap() {
        app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(new AppSettings() {
            public Application getApplication() { return app; }
            public String getAppName() { return "rider"; }
            public int getAppType() { return 7; }
            public String getChannelId() { return "ch"; }
        }, false);
    }

    @Test
    public void timersTickListenersOnTheMainThreadOnlyWhileTheRiderIsActive() throws Exception {
        // A one-element array gives the lambda a flag it can read while the test changes it.
        final boolean[] active = {true};
        AppBootstrap.applyConfig(new AppBootstrap.Config().setRiderStatus(() -> active[0]));
        List<String> ticks = new ArrayList<>();
        TimerListener each = () -> ticks.add("minute");
        TimerListener tagged = () -> ticks.add("second");
        ListenerTimer.getInstance().addListener(each);
        TaggedTimer.getInstance().registerTag("order", tagged);
        // what the timers' threads run at each period
        new PollTask(ListenerTimer.getInstance()).run();
        // The tagged timer's task is private, so it is fetched by reflection and run once.
        Field task = TaggedTimer.class.getDeclaredField("task");
        task.setAccessible(true);
        ((Runnable) task.get(TaggedTimer.getInstance())).run();
        // Listeners are not called on the calling thread; the ticks are posted to the main looper
        // and appear only once it is idled.
        assertTrue(ticks.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("minute", "second"), ticks);
        // With the rider inactive, a period delivers no tick.
        active[0] = false;
        new PollTask(ListenerTimer.getInstance()).run();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ticks.size());
        ListenerTimer.getInstance().removeListener(each);
        TaggedTimer.getInstance().unregisterTag("order");
    }

    @Test
    public void asyncSaveWritesUnderTheLimitAndCallsBack() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        File out = new File(app.getCacheDir(), "shot.jpg");
        List<String> got = new ArrayList<>();
        ImageUtils.SaveCallback cb = new ImageUtils.SaveCallback() {
            public void onSuccess() { got.add("ok"); }
            public void onFailure() { got.add("fail"); }
        };
        // The 200 is checked below as a limit in kilobytes, 200 × 1024 bytes; the save runs off
        // the main thread and reports through cb on the main looper.
        ImageUtils.saveAsync(bitmap, 200, out, cb);
        // Polls the main looper for up to 200 rounds of 10 ms, about two seconds, stopping as soon
        // as the callback arrives.
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            ((org.robolectric.shadows.ShadowPausedLooper) org.robolectric.shadow.api.Shadow.extract(Looper.getMainLooper())).poll(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("ok"), got);
        assertTrue(out.length() > 0 && out.length() <= 200 * 1024);
        // The parent directory does not exist, so writing fails and onFailure is reported.
        ImageUtils.saveAsync(bitmap, 200, new File(app.getCacheDir(), "no/such/dir.jpg"), cb);
        for (int i = 0; i < 200 && got.size() < 2; i++) {
            ((org.robolectric.shadows.ShadowPausedLooper) org.robolectric.shadow.api.Shadow.extract(Looper.getMainLooper())).poll(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("ok", "fail"), got);
    }

    @Test
    public void compressingAnUnreadableImageKeepsTheSource() throws Exception {
        // as a real decoder does, undecodable bytes give no bitmap
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        File src = new File(app.getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write("not an image".getBytes());
        }
        // Compression of an undecodable source still leaves the source file in place.
        ImageUtils.compressFileTo(src.getPath(), new File(app.getCacheDir(), "small.jpg").getPath(), 200, true);
        assertTrue(src.exists());
    }

    @Test
    public void toastsShowTextWithTheAskedLength() {
        ToastUtils.showToast(app, "long one", true);
        ShadowLooper.idleMainLooper();
        assertEquals("long one", ShadowToast.getTextOfLatestToast());
        // The boolean argument selects LENGTH_LONG when true and LENGTH_SHORT when false.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ToastUtils.showToastRes(app, com.meituan.banma.base.common.R.string.base_common_capture_refused, false);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(com.meituan.banma.base.common.R.string.base_common_capture_refused),
                ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        // ToastUtil: a call from a worker thread shows on the main looper; empty text shows nothing
        Thread worker = new Thread(() -> ToastUtil.showWithDuration("from worker", true));
        // The worker posts its toast to the main looper, where it shows when the looper is idled
        // below.
        worker.start();
        try { worker.join(); } catch (InterruptedException e) { throw new AssertionError(e); }
        // Empty text shows nothing, so three toasts in total are counted: the long one, the
        // resource one, and the one from the worker.
        ToastUtil.show("");
        ShadowLooper.idleMainLooper();
        assertEquals("from worker", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void bootstrapNamesTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi network is named "wifi".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        bootstrap();
        assertEquals("wifi", DeviceInfo.netType);
        // Mobile subtype 13 is TelephonyManager.NETWORK_TYPE_LTE, and the test expects it named
        // "4G".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        bootstrap();
        assertEquals("4G", DeviceInfo.netType);
        // With no active network, bootstrap stores a fixed label distinct from either name above.
        shadowOf(cm).setActiveNetworkInfo(null);
        bootstrap();
        assertEquals("无网络", DeviceInfo.netType);
    }

    /**
     * A minimal service, enough to be started and put in the foreground.
     */
    public static class WorkService extends Service {
        public IBinder onBind(Intent intent) { return null; }
    }

    @Test
    public void servicesStartAndGoForegroundWithTheDefaultNotification() {
        Intent intent = new Intent(app, WorkService.class).setAction("work");
        // The start is recorded in the helper's recent logs, here with fg=false.
        BmServiceForegroundHelper.startServiceSafely(app, intent);
        assertEquals(WorkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(BmServiceForegroundHelper.getRecentLogs().contains("fg=false"));
        WorkService service = Robolectric.setupService(WorkService.class);
        BmServiceForegroundHelper.startForegroundCompat(service);
        // Foregrounding uses the helper's NOTIFICATION_ID and a notification on the "default"
        // channel.
        assertEquals(BmServiceForegroundHelper.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("default", shadowOf(service).getLastForegroundNotification().getChannelId());
    }

    /** The host's readlink(2): Robolectric leaves Os.readlink native (it answers null). */
    @org.robolectric.annotation.Implements(android.system.Os.class)
    public static class ReadlinkOs {
        /**
         * Resolves the link on the host file system; any IOException is reported as an
         * ErrnoException with EINVAL.
         */
        @org.robolectric.annotation.Implementation
        protected static String readlink(String path) throws android.system.ErrnoException {
            try {
                return java.nio.file.Files.readSymbolicLink(java.nio.file.Paths.get(path)).toString();
            } catch (java.io.IOException e) {
                throw new android.system.ErrnoException("readlink", android.system.OsConstants.EINVAL);
            }
        }
    }

    @Test
    @Config(shadows = ReadlinkOs.class)
    public void shadowCheckFindsAnOpenVideoOnSharedStorage() throws Exception {
        // Makes Process.myPid return the JVM's real process id, so file-descriptor paths built
        // from it refer to this process on the host.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        File video = new File(app.getCacheDir(), "sdcard/clip.mp4");
        video.getParentFile().mkdirs();
        new FileOutputStream(video).close();
        // ShadowMediaPlayer needs media info for each data source it is given, so the clip is
        // registered both by URI and by path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The video width and height are set to 720 by reflection on each shadow player as it is
        // created, so the clip has non-zero dimensions.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            try {
                for (String side : new String[]{"videoWidth", "videoHeight"}) {
                    Field f = ShadowMediaPlayer.class.getDeclaredField(side);
                    f.setAccessible(true);
                    f.setInt(shadow, 720);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        ShadowInitializer.init(app, true, false);
        // While the stream holds the clip open, start reports it as badVideo.
        try (FileInputStream open = new FileInputStream(video)) {
            ShadowInitializer.start();
        }
        assertEquals(video.getAbsolutePath(), ArbiterUtils.badVideo);
        // Once the stream is closed, another start resets badVideo to the empty string.
        ShadowInitializer.start();
        assertEquals("", ArbiterUtils.badVideo);
    }
}
