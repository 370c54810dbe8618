/*
 * Covers the IM SDK's config and helper pieces on a bare Application, with IMClient initialised
 * before each test. HornConfigManager is driven by pushing remote config for its key, then read
 * back, checked for listener reloads, and reloaded by a new manager from what was persisted.
 * LocalConfig reads a JSON file from the app's files directory. The login dispatcher, with
 * listeners added and removed, and the log writer, which writes a file per day and copies it for
 * upload, are used directly.
 */
package com.sankuai.xm.base;

import static org.junit.Assert.*;
import android.app.Application;
import com.meituan.android.common.horn.Horn;
import com.sankuai.xm.base.hornconfig.HornConfigManager;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.localconfig.LocalConfig;
import com.sankuai.xm.integration.logan.LoganWriter;
import com.sankuai.xm.login.beans.LoginResult;
import com.sankuai.xm.login.manager.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmSdkConfigTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The short value 5 is passed as given; every test runs after this init.
        IMClient.getInstance().init(app, (short) 5);
    }

    @Test
    public void hornConfigIsCachedPersistedAndReloadsListeners() {
        final int[] reloads = {0};
        // The listener is static, so it stays registered for later tests; the counts below hold
        // within this test.
        HornConfigManager.addListener(() -> reloads[0]++);
        HornConfigManager manager = new HornConfigManager("xm_cfg_test");
        // Subscribes this manager to pushes for its key.
        manager.registerHorn(new HashMap<>());
        Horn.push("xm_cfg_test", "{\"http_engine\":\"okhttp\",\"trace_rule\":3}");

        assertEquals("okhttp", manager.getConfigValue("http_engine"));
        // A number in the config is read back as a string, and a missing key gives an empty
        // string.
        assertEquals("3", manager.getConfigValue("trace_rule"));
        assertEquals("", manager.getConfigValue("missing"));
        assertEquals(1, reloads[0]);
        // Pushing the same content again does not call the listeners a second time.
        Horn.push("xm_cfg_test", "{\"http_engine\":\"okhttp\",\"trace_rule\":3}");
        assertEquals(1, reloads[0]);

        // A new manager with the same key gets the values from what the first one persisted,
        // without a push.
        HornConfigManager later = new HornConfigManager("xm_cfg_test");
        later.loadConfig();
        assertEquals("okhttp", later.getConfigValue("http_engine"));
    }

    @Test
    public void hornConfigIsTakenAgainAfterAnEmptyOne() {
        HornConfigManager manager = new HornConfigManager("xm_cfg_again");
        manager.registerHorn(new HashMap<>());
        Horn.push("xm_cfg_again", "{\"http_engine\":\"okhttp\"}");
        // An empty push clears the values, and the next push of the earlier content is taken again
        // instead of being seen as unchanged.
        Horn.push("xm_cfg_again", "");
        assertEquals("", manager.getConfigValue("http_engine"));
        Horn.push("xm_cfg_again", "{\"http_engine\":\"okhttp\"}");
        assertEquals("okhttp", manager.getConfigValue("http_engine"));
    }

    @Test
    public void localConfigParsesTheFileAndKeepsEmptyOnBadJson() throws Exception {
        File dir = new File(app.getFilesDir(), "xm_config");
        dir.mkdirs();
        // The file must be named LocalConfig.KEY inside files/xm_config.
        File file = new File(dir, LocalConfig.KEY);
        Files.write(file.toPath(), "{\"mode\":\"fast\"}".getBytes("UTF-8"));
        LocalConfig.getInstance().load();
        assertEquals("fast", LocalConfig.getInstance().getString("mode", ""));

        Files.write(file.toPath(), "not json".getBytes("UTF-8"));
        // A reload of bad JSON leaves an empty config, so the default is returned.
        LocalConfig.getInstance().reload();
        assertEquals("none", LocalConfig.getInstance().getString("mode", "none"));
    }

    @Test
    public void loginEventsReachEveryListenerInOrderAndStopAfterRemoval() {
        // Listeners are called in the order they were added; EmptyLoginListener lets b override
        // only onLoginResult, so b records no status.
        LoginEventDispatcher dispatcher = new LoginEventDispatcher();
        final List<String> calls = new ArrayList<>();
        EmptyLoginListener a = new EmptyLoginListener() {
            @Override public void onLoginResult(LoginResult r) { calls.add("a:" + r.uid); }
            @Override public void onStatusChanged(int status) { calls.add("a:status" + status); }
        };
        EmptyLoginListener b = new EmptyLoginListener() {
            @Override public void onLoginResult(LoginResult r) { calls.add("b:" + r.uid); }
        };
        dispatcher.addListener(a);
        dispatcher.addListener(b);
        // Only the second argument is read back here, as uid.
        dispatcher.notifyLoginResult(new LoginResult(0, 42, "c"));
        dispatcher.notifyStatusChanged(2);
        dispatcher.removeListener(a);
        dispatcher.notifyLoginResult(new LoginResult(0, 43, "c"));
        assertEquals("[a:42, b:42, a:status2, b:43]", calls.toString());
    }

    @Test
    public void loganWriterWritesFormattedLinesAndQueuesSentDays() throws Exception {
        LoganWriter writer = new LoganWriter();
        // writeLog writes one line into a per-day file under files/logan.
        writer.init("key", app);
        writer.writeLog("I", "Chat", "hello");
        File dir = new File(app.getFilesDir(), "logan");
        File[] days = dir.listFiles(File::isFile);
        assertEquals(1, days.length);
        String line = new String(Files.readAllBytes(days[0].toPath()), "UTF-8");
        // The expected line: a fixed 20, a tab, a number, a tab, a timestamp with milliseconds,
        // then level, tag and message, a space and a newline.
        assertTrue(line, line.matches("20\t\\d+\t\\d{4}:\\d\\d:\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d{3} I Chat hello \n"));
        // Sending copies the day file into upload/test under the same name.
        writer.sendLogs("test", null);
        assertTrue(new File(dir, "upload/test/" + days[0].getName()).isFile());
    }
}
