package com.sankuai.ehcore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.JsHandler;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.module.loader.EHResourcePrefetcher;
import com.sankuai.ehcore.module.net.EHApiFetcher;
import com.sankuai.ehcore.tools.EHSession;
import com.sankuai.ehcore.tools.ErrorReporter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The eh.* JS bridge, as EHCore.init registers it in the web container and a page calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EHBridgeTest {
    private Activity activity;
    private EHEnvironment env;

    /** The page host: collects what the handlers answer. */
    static final class Host implements JsHost {
        final Activity activity;
        final List<JSONObject> answers = new ArrayList<>();

        Host(Activity activity) {
            this.activity = activity;
        }

        public Context i() { return activity; }
        public Activity j() { return activity; }
        public Context q() { return activity; }

        public void a(String callbackId, String json) {
            try {
                answers.add(new JSONObject(json));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        EHCore.init(app, new EHCore.Config() {
            public String getAppPackageName() { return "com.example.host"; }
            public String getAppVersion() { return "2.5.82"; }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EHSession session = new EHSession();
        session.url = "https://h5.example.com/page?block=b1";
        session.pattern = "https://h5.example.com/page";
        session.from = "home";
        session.skeletonKey = "sk1";
        env = new EHEnvironment(activity, session);
    }

    private Host call(String method, String args) {
        return call(method, args, activity);
    }

    private Host call(String method, String args, Activity on) {
        JsHandler h = JsHandlerFactory.createJsHandler(method);
        assertNotNull(method + " registered", h);
        Host host = new Host(on);
        h.setJsHost(host);
        h.setJsBean(new JsBean(method, args, "cb1"));
        h.exec();
        return host;
    }

    @Test
    public void initStoresConfigAndRegistersEveryHandler() {
        assertTrue(EHCore.isInitialized());
        assertEquals("2.5.82", EHCore.getConfig().getAppVersion());
        assertTrue(EHCore.getInitTime() > 0);
        for (String m : new String[]{"eh.show", "eh.open", "eh.trans", "eh.transComplete", "eh.showSkeleton",
                "eh.report", "eh.getInfo", "eh.prefetchApi"}) {
            assertNotNull(m, JsHandlerFactory.createJsHandler(m));
        }
    }

    @Test
    public void showAndTransitionsMoveThePage() throws Exception {
        Host show = call("eh.show", "{}");
        assertTrue(env.isPrefetched());
        assertEquals("success", show.answers.get(0).getString("status"));

        Host trans = call("eh.trans", "{\"step\":2}");
        assertEquals(2, env.getPageIndex());
        assertEquals("success", trans.answers.get(0).getString("status"));

        Host done = call("eh.transComplete", "{\"\":-1,\"useAnimation\":false}");
        assertTrue("runs 20 ms later", done.answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        assertEquals(1, done.answers.size());
        assertEquals(1, env.getPageIndex());
        assertFalse(env.isLastAnimated());
    }

    @Test
    public void noEnvironmentAnswersCallExceptionOnly() throws Exception {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        for (String m : new String[]{"eh.show", "eh.trans", "eh.transComplete", "eh.getInfo", "eh.report"}) {
            Host h = call(m, "{\"step\":1}", other);
            assertEquals(m, 1, h.answers.size());
            assertEquals(m, 30009, h.answers.get(0).getInt("errorCode"));
        }
        assertEquals(0, env.getPageIndex());
    }

    @Test
    public void getInfoAndShowSkeletonReadTheSession() throws Exception {
        JSONObject info = call("eh.getInfo", "{}").answers.get(0);
        assertEquals("https://h5.example.com/page", info.getString("pattern"));
        assertEquals("home", info.getString("from"));
        assertTrue(info.getBoolean("showSkeleton"));
        assertEquals("b1", info.getString("block"));
        assertEquals("", info.getString("ehVersion"));

        HornConfig.update("{\"skeletons\":[{\"\":\"https://h5.example.com/next\",\"content\":{\"type\":1,\"data\":\"AAofoGQ\"}}]}");
        call("eh.showSkeleton", "{\"url\":\"https://h5.example.com/next?x=1\"}");
        assertEquals("https://h5.example.com/next?x=1", env.getPreloadUrls().get(0));
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        assertFalse("skeleton laid over the page", com.sankuai.ehcore.skeleton.SkeletonHelper.isSkeletonAbsent(content));
    }

    @Test
    public void reportPrefetchesMatchingResourcesAndRecordsEvents() throws Exception {
        HornConfig.update("{\"resources\":[{\"\":\"https://h5.example.com/page?a=1\",\"resource\":{\"enabled\":true}},"
                + "{\"\":\"https://h5.example.com/*\",\"resource\":{\"enabled\":true}}]}");
        Host r = call("eh.report", "{\"method\":\"resourcePrefetch\",\"params\":{\"list\":[\"https://h5.example.com/page?a=1&b=2\"]}}");
        assertEquals("success", r.answers.get(0).getString("status"));
        assertEquals("{\"enabled\":true,\"pattern\":\"https://h5.example.com/page?a=1&b=2\"}",
                EHResourcePrefetcher.getInstance().getQueued().get("https://h5.example.com/page?a=1&b=2").toString());

        int before = ErrorReporter.pending().size();
        call("eh.report", "{\"event\":\"page.show\",\"cost\":12}");
        ErrorReporter.Report last = ErrorReporter.pending().get(ErrorReporter.pending().size() - 1);
        assertEquals(before + 1, ErrorReporter.pending().size());
        assertEquals("eh_report", last.category);
        assertEquals("page.show", last.data.get("event"));
        assertEquals("2.5.82", last.data.get("appVersion"));

        assertEquals(30009, call("eh.report", "{\"x\":1}").answers.get(0).getInt("errorCode"));
    }

    @Test
    public void prefetchApiAnswersOnceAndWaitsForPendingResults() throws Exception {
        EHApiFetcher f = env.getApiFetcher();
        f.start("https://api.example.com/a?x=1");
        f.onResponse("https://api.example.com/a?x=1", new JSONObject("{\"v\":7}"));
        JSONObject ok = call("eh.prefetchApi", "{\"url\":\"https://api.example.com/a?x=1\"}").answers.get(0);
        assertEquals(7, ok.getJSONObject("data").getInt("v"));
        Host again = call("eh.prefetchApi", "{\"url\":\"https://api.example.com/a?x=1\"}");
        assertEquals("already consumed", again.answers.get(0).getString("errorMsg"));
        assertEquals("no prefetch result found",
                call("eh.prefetchApi", "{\"url\":\"https://api.example.com/none\"}").answers.get(0).getString("errorMsg"));

        f.start("https://api.example.com/b");
        Host waiting = call("eh.prefetchApi", "{\"url\":\"https://api.example.com/b\"}");
        assertTrue(waiting.answers.isEmpty());
        f.onError("https://api.example.com/b", "timeout", true);
        assertEquals(1, waiting.answers.size());
        assertEquals(30010, waiting.answers.get(0).getInt("errorCode"));
        assertEquals("timeout", waiting.answers.get(0).getString("errorMsg"));
    }

    @Test
    public void openStartsTheUrlInsideTheHost() throws Exception {
        Host h = call("eh.open", "{\"url\":\"qcstenant://www.example/web?x=1\"}");
        assertEquals("success", h.answers.get(0).getString("status"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("qcstenant://www.example/web?x=1", started.getDataString());
        assertEquals(activity.getPackageName(), started.getPackage());
        assertEquals(30009, call("eh.open", "{}").answers.get(0).getInt("errorCode"));
    }
}
