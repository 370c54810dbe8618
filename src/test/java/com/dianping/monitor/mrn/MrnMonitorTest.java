package com.dianping.monitor.mrn;

import static org.junit.Assert.*;
import android.app.Application;
import com.dianping.monitor.backend.MetricServer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MrnMonitorTest {
    @Test
    public void monitorValuesGoOutInTheMrnBatchWithTagsAndSystemLine() {
        Application app = RuntimeEnvironment.getApplication();
        final int[] code = {0};
        MrnMonitor monitor = new MrnMonitor(2, app, "u1", "0.60 beta", "prod");
        monitor.addValues("fps", Arrays.asList(58f, 60f, 61f)).addTag("page", "home");
        monitor.send(c -> code[0] = c);
        MrnMetrics metrics = MrnMetrics.getInstance(app, "0.60 beta", "prod");
        assertEquals(1, metrics.count("fps"));
        metrics.flush();

        assertEquals(200, code[0]);
        List<String[]> got = MetricServer.get().received();
        String[] last = got.get(got.size() - 1);
        assertTrue(last[0], last[0].endsWith("?v=1&p=fps&unionId=u1"));
        String[] lines = last[1].split("\n");
        assertTrue(lines[0], lines[0].startsWith("android\t") && lines[0].endsWith("\t0.60_beta\tprod"));
        assertTrue(lines[1], lines[1].contains("\"fps\":[58,60]") && lines[1].contains("\"page\":\"home\""));
        assertEquals("http://h/x?p=a", metrics.buildUrl("a", null, "http://h/x"));
    }
}
