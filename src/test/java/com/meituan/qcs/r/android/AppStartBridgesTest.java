/*
 * Starts the whole application in its own sandbox, then checks three objects the start installs:
 * the JS core's app info, the web container's performer and the action handler. The performer is
 * asserted to answer two page calls, one for app information and one for a share. The action
 * handler is asserted to open a URL in the web view screen. All three are reached through
 * singletons, so they must be read after onCreate.
 */
package com.meituan.qcs.r.android;

import android.app.Activity;
import android.content.Intent;

import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsHost;
import com.meituan.qcs.android.aop.AopHolder;
import com.meituan.qcs.android.aop.model.WebPageModel;
import com.meituan.qcs.r.android.aop.AopActionHandler;
import com.meituan.qcs.r.android.knb.JsbPerformer;
import com.meituan.qcs.r.js.core.JsCoreManager;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;
import com.sankuai.meituan.android.knb.KNBWebManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17, 18, 28: the web bridge performer, the AOP action handler and the JS core set up by the app start. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class AppStartBridgesTest {

    @Test
    public void appStartHandsItsBridgesTheirHostsAndTheyAnswer() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        // The agreement flag is committed before onCreate, because the start reads it from the
        // preference store.
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();

        // 28: the JS core gets the app's version and channel
        assertEquals(263, JsCoreManager.getInstance().getAppInfo().getVersionCode());
        // Both app-info values are checked against the literal version code 263 and version name;
        // the success callback below is expected to yield the same code as text.
        assertEquals("2.5.82", JsCoreManager.getInstance().getAppInfo().getVersionName());

        // 17: the web container's performer answers a page's app-info call with the app id
        assertTrue(KNBWebManager.getPerformer() instanceof JsbPerformer);
        final AtomicReference<Object> answer = new AtomicReference<>();
        // The success callback stores a field of the result, and the failure callback stores
        // "fail", so the later assertion tells which path ran. This call gets a null host and a
        // null context.
        KNBWebManager.getPerformer().a(new com.dianping.titansmodel.apimodel.c_2(), new JsCallback<com.dianping.titansmodel.e>() {
            @Override public void successCallback(com.dianping.titansmodel.e r) { answer.set(r.b); }
            @Override public void failCallback(com.dianping.titansmodel.e r) { answer.set("fail"); }
            @Override public JsHost getJsHost() { return null; }
            @Override public android.content.Context getContext() { return null; }
            @Override public void setOnActivityResultListener(OnActivityResultListener l) { }
            @Override public void setOnDestroyListener(OnDestroyListener l) { }
        });
        assertEquals("263", answer.get());
        // 17: a page's mini-program share goes to WeChat and the page hears it completed
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // The activity is set up to resumed and serves as the page's context, host activity and
        // every host accessor.
        final Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        ((JsbPerformer) KNBWebManager.getPerformer()).a(6, new org.json.JSONObject(java.util.Map.of("miniProgramId", "gh_1",
                "path", "pages/trip", "title", "My trip", "image", "https://example.org/t.png", "url", "https://example.org/trip")),
                new JsCallback<com.dianping.titans.js.e>() {
            @Override public void successCallback(com.dianping.titans.js.e r) { answer.set("shared"); }
            // On failure the callback stores a field of the result, which would make the "shared"
            // assertion fail.
            @Override public void failCallback(com.dianping.titans.js.e r) { answer.set(r.ab); }
            @Override public JsHost getJsHost() { return new JsHost() {
                @Override public android.content.Context i() { return web; }
                @Override public Activity j() { return web; }
                @Override public android.content.Context q() { return web; }
                @Override public void a(String id, String json) { }
            }; }
            @Override public android.content.Context getContext() { return web; }
            @Override public void setOnActivityResultListener(OnActivityResultListener l) { }
            @Override public void setOnDestroyListener(OnDestroyListener l) { }
        });
        assertEquals("shared", answer.get());
        // The share starts an activity from the application context that carries the page's url as
        // EXTRA_TEXT.
        assertEquals("https://example.org/trip", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // 18: an AOP "web page" action opens the page on the given screen
        assertTrue(AopHolder.getInstance().actionHandler instanceof AopActionHandler);
        // The handler's intent is read from this activity, so the page must be started from the
        // activity passed in and not from the application.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebPageModel page = new WebPageModel();
        page.url = "https://example.org/verify";
        AopHolder.getInstance().actionHandler.showWebPage(page, screen);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page.url, opened.getStringExtra(WebViewActivity.EXTRA_URL));
    }
}
