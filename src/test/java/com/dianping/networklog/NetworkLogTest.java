package com.dianping.networklog;

import static org.junit.Assert.*;
import android.app.Application;
import com.sankuai.xm.im.http.ImHttpUrls;
import com.sankuai.xm.network.setting.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLogTest {
    @Test
    public void transactionRecordsAndInstanceIdLandInTheLoganStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashReport.init(app);
        String id = InstanceIdProvider.getInstanceId(app);
        assertEquals(36, id.length());
        assertEquals(id, new String(Files.readAllBytes(new File(app.getFilesDir(), "networklog_v3/.logan_instance_id").toPath()), "UTF-8"));

        TransactionTracker tracker = new TransactionTracker("home");
        Map<String, String> extra = new HashMap<>();
        extra.put("k", "v");
        tracker.sendEvent("click", 12, extra);
        tracker.sendEnd();
        File[] days = new File(app.getFilesDir(), "logan").listFiles(File::isFile);
        String log = new String(Files.readAllBytes(days[0].toPath()), "UTF-8");
        assertTrue(log, log.contains("[TRANSACTIONBEGIN] L1 " + tracker.transactionId + "home"));
        assertTrue(log, log.contains("[TRANSACTIONEVENT]"));
        assertTrue(log, log.contains("[TRANSACTIONEND] L1 " + tracker.transactionId));
        assertTrue(log, log.startsWith("24\t"));
    }

    @Test
    public void imUrlsFollowTheCurrentEnvironmentHost() {
        NetworkSettings.getInstance().setHost(EnvType.ENV_TEST, "im.test.invalid:8080");
        assertEquals("http://127.0.0.1/msg/api/pub/v1/chatlist", ImHttpUrls.buildUrlByType(2));
        NetworkSettings.getInstance().setEnv(EnvType.ENV_TEST);
        assertEquals("http://im.test.invalid:8080/uinfo/api/v1/user/get", ImHttpUrls.buildUrl(ImHttpUrls.userInfoPath));
        NetworkSettings.getInstance().reset();
        NetworkSettings.getInstance().setHost(EnvType.ENV_TEST, "127.0.0.1");
    }
}
