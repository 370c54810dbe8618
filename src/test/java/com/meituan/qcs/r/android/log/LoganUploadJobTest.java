/*
 * Turns on log upload in the remote config and writes a day's log file before the app starts. It
 * then checks that the start uploads that file and reports the result. Success is shown twice: by
 * a "Sniffer" log entry and by the stored object holding the file's text. The config and the file
 * must both be in place before onCreate runs.
 */
package com.meituan.qcs.r.android.log;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/** The remote config asks for a day's logs; the app start uploads them and reports the outcome. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class LoganUploadJobTest {

    @Test
    public void configuredDayIsUploadedAndTheOutcomeReported() throws Exception {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        // The config is changed through the shared manager before onCreate, so the start reads
        // these values.
        config.loganUploadEnable = true;
        config.loganUploadDate = "2026-12-16";
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        // The file name is the configured day with its dashes removed plus ".log", inside a
        // "logan" folder under the app's files directory.
        java.io.File dayLog = new java.io.File(new java.io.File(app.getFilesDir(), "logan"), "20261216.log");
        dayLog.getParentFile().mkdirs();
        java.nio.file.Files.write(dayLog.toPath(), "263|I OrderTrip: order o-1 finished\n".getBytes("UTF-8"));
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();

        boolean reported = false;
        // The |= means any matching entry under the tag counts, whatever other entries the tag
        // holds.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Sniffer")) {
            reported |= item.msg.equals("qcs_r/module_logan/type_upload_success");
        }
        assertTrue("the asked day's log was taken by the log intake", reported);
        String uuid = com.meituan.qcs.r.module.toolkit.UUIDProvider.getUuid();
        // The object is looked up in the "logan" bucket under the device UUID, a slash and the
        // configured day.
        assertTrue(new String(standin.storage.ObjectStore.getInstance().get("logan", uuid + "/2026-12-16"), "UTF-8").contains("order o-1 finished"));
    }
}
