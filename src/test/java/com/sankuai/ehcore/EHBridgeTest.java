/*
 * Boots the whole application under Robolectric, opens the web screen on a page URL, then drives
 * each eh.* handler the way a page would. The helper call looks a handler up by method name, binds
 * it to a fresh Host and a JsBean, runs exec, and the test reads the JSON answers that Host
 * collected. setUp runs before every test and pushes the EH config before the page is built, so
 * the two API URLs it lists are fetched when the page opens. The environment found for the created
 * activity lets the tests check the page state that the handlers change. Answers that come later
 * are waited for by advancing the main looper or by polling.
 */
package com.sankuai.ehcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.JsHandler;
import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.module.core.EhActivityUtils;
import com.sankuai.ehcore.module.loader.EHResourcePrefetcher;
import com.sankuai.ehcore.module.net.EHApiFetcher;
import com.sankuai.ehcore.tools.ErrorReporter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The eh.* JS bridge, as the app start registers it in the web container and a page of the app's
 * web screen calls it, with the EH config the remote config pushes.
 */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class EHBridgeTest {
    /**
     * Listed in the pushed config, so opening the page starts its fetch; the prefetchApi test
     * later reads the stored result by this exact string.
     */
    private static final String CITY_API = "https://qcs.example/api/v1/city/check?lat=39.9&lng=116.4";
    /**
     * Also listed in the config so it is fetched at page opening; the test expects that fetch to
     * fail and the page to hear error 30010.
     */
    private static final String MISSING_API = "https://qcs.example/api/v1/no/such/api";
    /**
     * Kept so that a test can drive the page through pause, stop and destroy.
     */
    private ActivityController<WebViewActivity> page;
    private Activity activity;
    /**
     * Looked up once per test from the opened activity; tests read the page index, the prefetched
     * and animation flags, the preload URLs and the API fetcher from it.
     */
    private EHEnvironment env;

    /** The page host: collects what the handlers answer. */
    static final class Host implements JsHost {
        final Activity activity;
        /**
         * A thread-safe list, because the prefetchApi test reads it in a loop while an answer may
         * arrive only when a fetch ends.
         */
        final List<JSONObject> answers = new CopyOnWriteArrayList<>();

        Host(Activity activity) {
            this.activity = activity;
        }

        /**
         * i, j and q all return the same activity given to the constructor.
         */
        public Context i() { return activity; }
        public Activity j() { return activity; }
        public Context q() { return activity; }

        /**
         * The callback id is ignored and each answer is parsed and kept in arrival order; an
         * answer that is not a JSON object fails the test at once.
         */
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
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        // Stored before onCreate so that the app start runs with the agreement already given.
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        // Pushed after onCreate and before the activity is built, so the page opening already sees
        // the API list for its pattern.
        Horn.push("eh_config", "{\"apis\":[{\"\":\"https://h5.example.com/page\",\"list\":[\"" + CITY_API + "\",\"" + MISSING_API + "\"]}]}");
        // The block and from query values are what eh.getInfo later reports back.
        Intent open = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "https://h5.example.com/page?block=b1&from=home");
        // setup() takes the activity through create, start and resume, so the page is live before
        // any handler runs.
        page = Robolectric.buildActivity(WebViewActivity.class, open).setup();
        activity = page.get();
        env = EhActivityUtils.find(activity);
    }

    /**
     * Every call gets a fresh Host, so the answers of one call never mix with another's; the
     * callback id is always cb1, and an unregistered method fails the test before exec.
     */
    private Host call(String method, String args) {
        JsHandler h = JsHandlerFactory.createJsHandler(method);
        assertNotNull(method + " registered", h);
        Host host = new Host(activity);
        h.setJsHost(host);
        h.setJsBean(new JsBean(method, args, "cb1"));
        h.exec();
        return host;
    }

    @Test
    public void initStoresConfigAndRegistersEveryHandler() {
        assertTrue(EHCore.isInitialized());
        // The version comes from the config the app start passed to EHCore.
        assertEquals("2.5.82", EHCore.getConfig().getAppVersion());
        assertNotNull("the page binds its environment", env);
        assertTrue(EHCore.getInitTime() > 0);
        for (String m : new String[]{"eh.show", "eh.open", "eh.trans", "eh.transComplete", "eh.showSkeleton",
                "eh.report", "eh.getInfo", "eh.prefetchApi"}) {
            assertNotNull(m, JsHandlerFactory.createJsHandler(m));
        }
    }

    @Test
    public void showAndTransitionsMoveThePage() throws Exception {
        // eh.show is expected to mark the environment as prefetched and to answer success
        // synchronously.
        Host show = call("eh.show", "{}");
        assertTrue(env.isPrefetched());
        assertEquals("success", show.answers.get(0).getString("status"));

        // A step of 2 moves the page index from 0 to 2.
        Host trans = call("eh.trans", "{\"step\":2}");
        assertEquals(2, env.getPageIndex());
        assertEquals("success", trans.answers.get(0).getString("status"));

        // The answer is posted with a delay, so nothing has arrived before the looper moves;
        // afterwards the index has gone from 2 to 1 and useAnimation false is recorded.
        Host done = call("eh.transComplete", "{\"\":-1,\"useAnimation\":false}");
        assertTrue("runs 20 ms later", done.answers.isEmpty());
        // 25 ms covers the 20 ms delay with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        assertEquals(1, done.answers.size());
        assertEquals(1, env.getPageIndex());
        assertFalse(env.isLastAnimated());
    }

    @Test
    public void showAnswersOnce() {
        // A single eh.show must produce exactly one answer, not a second one from a later
        // callback.
        assertEquals(1, call("eh.show", "{}").answers.size());
    }

    @Test
    public void noEnvironmentOnceThePageIsGoneAnswersCallExceptionOnly() throws Exception {
        // Destroying the page removes its environment, so the handlers below find none.
        page.pause().stop().destroy();
        // Each handler must answer exactly once with error code 30009; the step argument would
        // move the index if any handler still applied it.
        for (String m : new String[]{"eh.show", "eh.trans", "eh.transComplete", "eh.getInfo", "eh.report"}) {
            Host h = call(m, "{\"step\":1}");
            assertEquals(m, 1, h.answers.size());
            assertEquals(m, 30009, h.answers.get(0).getInt("errorCode"));
        }
        // Still 0: neither eh.trans nor eh.transComplete changed the old environment.
        assertEquals(0, env.getPageIndex());
    }

    @Test
    public void getInfoAndShowSkeletonReadTheSession() throws Exception {
        // pattern comes from the config entry that matched the page URL, while from and block come
        // from the page URL's query.
        JSONObject info = call("eh.getInfo", "{}").answers.get(0);
        assertEquals("https://h5.example.com/page", info.getString("pattern"));
        assertEquals("home", info.getString("from"));
        assertTrue(info.getBoolean("showSkeleton"));
        assertEquals("b1", info.getString("block"));
        assertEquals("", info.getString("ehVersion"));

        // Replaces the EH config with one that only has a skeleton entry for the next page.
        Horn.push("eh_config", "{\"skeletons\":[{\"\":\"https://h5.example.com/next\",\"content\":{\"type\":1,\"data\":\"AAofoGQ\"}}]}");
        // The full URL, query included, is recorded as a preload URL, and the skeleton is laid
        // over the activity's content view.
        call("eh.showSkeleton", "{\"url\":\"https://h5.example.com/next?x=1\"}");
        assertEquals("https://h5.example.com/next?x=1", env.getPreloadUrls().get(0));
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        assertFalse("skeleton laid over the page", com.sankuai.ehcore.skeleton.SkeletonHelper.isSkeletonAbsent(content));
    }

    @Test
    public void reportPrefetchesMatchingResourcesAndRecordsEvents() throws Exception {
        // Two rules match the requested URL, one with the a=1 query and one wildcard; both have
        // enabled true, so the queued entry is that object with pattern set to the requested URL.
        Horn.push("eh_config", "{\"resources\":[{\"\":\"https://h5.example.com/page?a=1\",\"resource\":{\"enabled\":true}},"
                + "{\"\":\"https://h5.example.com/*\",\"resource\":{\"enabled\":true}}]}");
        Host r = call("eh.report", "{\"method\":\"resourcePrefetch\",\"params\":{\"list\":[\"https://h5.example.com/page?a=1&b=2\"]}}");
        assertEquals("success", r.answers.get(0).getString("status"));
        assertEquals("{\"enabled\":true,\"pattern\":\"https://h5.example.com/page?a=1&b=2\"}",
                EHResourcePrefetcher.getInstance().getQueued().get("https://h5.example.com/page?a=1&b=2").toString());

        // Reports are kept in a static list, so the count is taken first and the check holds
        // whatever earlier tests left there.
        int before = ErrorReporter.pending().size();
        // A report without a method is recorded as an event: category eh_report, the event name,
        // and the app version from the config.
        call("eh.report", "{\"event\":\"page.show\",\"cost\":12}");
        ErrorReporter.Report last = ErrorReporter.pending().get(ErrorReporter.pending().size() - 1);
        assertEquals(before + 1, ErrorReporter.pending().size());
        assertEquals("eh_report", last.category);
        assertEquals("page.show", last.data.get("event"));
        assertEquals("2.5.82", last.data.get("appVersion"));

        // Neither a method nor an event: the handler answers error 30009.
        assertEquals(30009, call("eh.report", "{\"x\":1}").answers.get(0).getInt("errorCode"));
    }

    @Test
    public void prefetchApiAnswersWhatThePageOpeningFetchedOnce() throws Exception {
        // the backend has no such API: the page hears the error, at once or when the fetch ends
        Host missing = call("eh.prefetchApi", "{\"url\":\"" + MISSING_API + "\"}");
        // The city fetch began when the page opened; the loop waits up to 500 × 10 ms = 5 s for it
        // to end and for the missing API's answer.
        EHApiFetcher.ApiResult city = env.getApiFetcher().getResultByUrl(CITY_API);
        for (int i = 0; i < 500 && (city.pending || missing.answers.isEmpty()); i++) {
            Thread.sleep(10);
        }
        // 30010 with a message other than the not-found one shows the failed fetch was found and
        // its error passed on.
        assertEquals(30010, missing.answers.get(0).getInt("errorCode"));
        assertNotEquals("no prefetch result found", missing.answers.get(0).optString("errorMsg"));

        // The first read hands out the stored body, whose data object holds the backend's own data
        // field.
        JSONObject ok = call("eh.prefetchApi", "{\"url\":\"" + CITY_API + "\"}").answers.get(0);
        assertEquals("39.5,116.0", ok.getJSONObject("data").getJSONObject("data").getString("cityName"));
        // A result is handed out once; a second read of the same URL gets the already consumed
        // message.
        Host again = call("eh.prefetchApi", "{\"url\":\"" + CITY_API + "\"}");
        assertEquals("already consumed", again.answers.get(0).getString("errorMsg"));
        // A URL that was never prefetched gets a different message than a consumed one.
        assertEquals("no prefetch result found",
                call("eh.prefetchApi", "{\"url\":\"https://api.example.com/none\"}").answers.get(0).getString("errorMsg"));
    }

    @Test
    public void openStartsTheUrlInsideTheHost() throws Exception {
        // eh.open answers success and starts an Intent whose data is the given URL and whose
        // package is the app's own.
        Host h = call("eh.open", "{\"url\":\"qcstenant://www.example/web?x=1\"}");
        assertEquals("success", h.answers.get(0).getString("status"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("qcstenant://www.example/web?x=1", started.getDataString());
        assertEquals(activity.getPackageName(), started.getPackage());
        // Without a url argument the handler answers error 30009.
        assertEquals(30009, call("eh.open", "{}").answers.get(0).getInt("errorCode"));
    }
}
