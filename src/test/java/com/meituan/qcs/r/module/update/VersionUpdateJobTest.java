/*
 * Runs the whole app start with the agreement accepted, then checks the update service against
 * releases published on LocalBackend. listener collects offered updates and errors, and its filter
 * lets every update through. Releases are published under the channel read from the app, or
 * "imeituan" if it has none, for the app's own version code. The forced test shows a release at
 * the running version is not offered but a higher one is, and is recorded in VersionStorage. The
 * optional test builds the update dialog and checks it is not produced after release().
 */
package com.meituan.qcs.r.module.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.module.update.api.IVersionUpdateService;
import com.meituan.qcs.r.module.update.api.listener.UpdateListener;
import com.meituan.qcs.r.module.update.data.VersionStorage;
import com.meituan.qcs.r.module.update.pojo.VersionUpdateInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Version update: check against the update service, forced download, optional-update dialog. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class VersionUpdateJobTest {

    /**
     * Per-test lists, since JUnit creates a new instance for each test.
     */
    private final List<VersionUpdateInfo> offered = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private IVersionUpdateService service;
    private Activity activity;
    private org.robolectric.android.controller.ActivityController<Activity> controller;
    private String channel;

    private final UpdateListener listener = new UpdateListener() {
        @NonNull
        @Override
        public Filter getFilter() {
            // Accepts every update, so whatever the check finds reaches onUpdate.
            return info -> true;
        }

        @Override
        public void onUpdate(@NonNull VersionUpdateInfo info) {
            offered.add(info);
        }

        @Override
        public void onError(int code, String message) {
            errors.add(message);
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // an agreed start runs the whole app start, which sets the update check's config
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        service = ServiceLocator.getService(IVersionUpdateService.class);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        String c = ChannelReader.getChannel(app);
        // An absent or empty channel falls back to "imeituan", so the releases below are published
        // on the channel this app runs under.
        channel = c == null || c.isEmpty() ? "imeituan" : c;
    }

    @org.junit.After
    public void tearDown() {
        // Destroys the host activity so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void forcedReleaseIsOfferedDownloadedAndRemembered() {
        service.checkUpdate(activity, listener);
        // With no release published yet, the check offers nothing.
        assertTrue(offered.isEmpty());
        // the check carries the running app's version, so a release of that version is no update
        long running = AppInfo.getVersionCode();
        LocalBackend.getInstance().publishRelease(AppInfo.getAppId(), channel, running, "2.5.82", "https://dl.example/app-0.apk", true, "same", 4096);
        service.checkUpdate(activity, listener);
        assertTrue(offered.isEmpty());
        // Running version + 1 is offered. For example, running 100 publishes 101, which is offered
        // and stored as "101".
        LocalBackend.getInstance().publishRelease(AppInfo.getAppId(), channel, running + 1, "2.6.0", "https://dl.example/app-12.apk", true, "fixes", 4096);
        service.checkUpdate(activity, listener);
        assertEquals(1, offered.size());
        assertTrue(offered.get(0).isForceUpdate());
        assertEquals("https://dl.example/app-12.apk", offered.get(0).getDownloadUrl());
        assertEquals(String.valueOf(running + 1), VersionStorage.getLatestUpdateVersion());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Asserts that the check posted no notifications.
        assertEquals(0, shadowOf(nm).size());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void optionalReleaseGetsADialogWithLaterOnlyWhileTheActivityLives() {
        // Publishes a non-forced release two versions ahead.
        LocalBackend.getInstance().publishRelease(AppInfo.getAppId(), channel, AppInfo.getVersionCode() + 2, "2.6.1", "https://dl.example/app-13.apk", false, "new map", 1024);
        service.checkUpdate(activity, listener);
        final List<Dialog> dialogs = new ArrayList<>();
        // The dialog comes back through the callback rather than as a return value.
        service.createUpdateDialog(activity, offered.get(0), dialogs::add);
        AlertDialog dialog = (AlertDialog) dialogs.get(0);
        dialog.show();
        // An optional update's dialog has a negative button, which a forced one would not need.
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("new map", shadowOf(dialog).getMessage().toString());
        service.release();
        service.createUpdateDialog(activity, offered.get(0), dialogs::add);
        assertNull(dialogs.get(1));
    }
}
