/*
 * Checks the web container glue. IWebViewService, taken from the Magnet service locator, starts
 * WebViewActivity, whose KNBFragment loads the given URL and finishes on back. Separately,
 * KNBWebManager.init with a KnbJsRegistry makes the app's named JS handlers creatable through
 * JsHandlerFactory. Before each test, setUp registers the application with ContextHolder and
 * initialises Magnet, ahead of any service lookup.
 */
package com.meituan.qcs.r.module.knb;

import android.app.Application;
import android.content.Intent;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.face.yoda.QcsrOpenYodaJsHandler;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.knb.view.KNBFragment;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.sankuai.meituan.android.knb.KNBWebManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page opened through IWebViewService, and the app's JS handlers in the container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
    }

    @Test
    public void openUrlShowsThePageInTheWebContainerAndBackClosesIt() {
        String url = "https://127.0.0.1/web/help?from=test";
        IWebViewService service = ServiceLocator.getService(IWebViewService.class);
        service.openUrl(app, url);
        // openUrl only starts an activity, so the captured intent is used to build the screen by
        // hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, started).setup();
        WebViewActivity activity = controller.get();
        // The page is the fragment in the fragment_stub container. Its WebView must have loaded
        // the exact URL, query string included.
        KNBFragment page = (KNBFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub);
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knbInitRegistersTheServiceLoaderJsHandlers() {
        // Before init the name resolves to nothing, so the handler found afterwards comes from the
        // registry passed to init. Unknown names still resolve to null.
        assertNull(JsHandlerFactory.createJsHandler("qcsr.openYodaConfirm"));
        KNBWebManager.init(app, null, null, null, app.getPackageName(), 263, null, new KnbJsRegistry());
        assertTrue(JsHandlerFactory.createJsHandler("qcsr.openYodaConfirm") instanceof QcsrOpenYodaJsHandler);
        assertNull(JsHandlerFactory.createJsHandler("qcsr.noSuchMethod"));
    }
}
