/*
 * Checks how remote config values reach web pages. setUp initialises ContextHolder, AppContext and
 * Magnet on a plain Application before ServiceLocator is used, so no full app start is involved.
 * The first test opens a URL through IWebViewService, builds the started WebViewActivity, and
 * reads by reflection the parameters its KNB fragment was given. The second test drives the page's
 * chooseImage handler through a proxied JsHost and reads which camera it starts under three
 * combinations of cameraFeature and cameraIdNewFeature. Both tests reset the RemoteConfig fields
 * they change in finally, because ConfigManager hands out one shared config.
 */
package com.meituan.qcs.r.android.moduleconfig.knb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.knb.R;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.knb.jshandlers.QcsrChooseImageJsHandler;
import com.meituan.qcs.r.module.knb.view.KNBFragment;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.sankuai.meituan.android.knb.WebHostFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's web page settings (IKnbConfig -> KnbConfigImpl) as the web page and the page's image chooser read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KnbConfigJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        AppContext.context = app;
        Magnet.init(app, null);
    }

    @Test
    public void anOpenedWebPageGetsTheRemoteConfigKnbSettings() throws Exception {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        // Both values are set before the page opens, and they are expected back in the page
        // parameters as the strings true and 4.
        config.knbDecodeOpen = true;
        config.knbSampleSize = 4;
        try {
            // openUrl is called with the application, so the started intent is read from the
            // application's shadow and not from an activity's.
            ServiceLocator.getService(IWebViewService.class).openUrl(app, "https://127.0.0.1/web/help");
            Intent started = shadowOf(app).getNextStartedActivity();
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
            KNBFragment page = (KNBFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub);

            // The fragment's container sits in a private field named g, and the container holds a
            // private map named params; reflection is the only way the test reaches either.
            Field g = WebHostFragment.class.getDeclaredField("g");
            g.setAccessible(true);
            Object container = g.get(page);
            Field params = container.getClass().getDeclaredField("params");
            params.setAccessible(true);
            Map<?, ?> given = (Map<?, ?>) params.get(container);
            assertEquals("true", given.get("knbDecodeOpen"));
            assertEquals("4", given.get("knbSampleSize"));
        } finally {
            // These fields are reset whatever the assertions do, so later tests see the same
            // config values.
            config.knbDecodeOpen = false;
            config.knbSampleSize = 2;
        }
    }

    /** The page asks for the app's card camera; the remote camera scheme decides whether it gets it. */
    @Test
    public void anotherCameraSchemeUnderTheNewSwitchKeepsThePageOnTheSystemCamera() throws Exception {
        // The permissions are granted up front so that the three cases below differ only in their
        // config.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
        Activity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        try {
            // Case one: with cameraFeature 1, the system capture action is expected, whatever
            // cameraIdNewFeature holds at this point.
            config.cameraFeature = 1;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, askForCardCamera(page).getAction());

            // Case two: with the new switch off, the card CameraActivity is expected.
            config.cameraIdNewFeature = false;
            assertEquals(com.meituan.qcs.android.camera.CameraActivity.class.getName(),
                    askForCardCamera(page).getComponent().getClassName());

            // Case three: with the new switch on and cameraFeature 0, the card CameraActivity is
            // expected as well.
            config.cameraIdNewFeature = true;
            config.cameraFeature = 0;
            assertEquals(com.meituan.qcs.android.camera.CameraActivity.class.getName(),
                    askForCardCamera(page).getComponent().getClassName());
        } finally {
            config.cameraIdNewFeature = true;
            config.cameraFeature = 0;
        }
    }

    private static Intent askForCardCamera(Activity page) {
        // A fresh handler is built on each call, so no state carries between the three cases. The
        // JSON asks for the camera source with custom type 1 and the card config. The proxy
        // returns null for method a and the page activity for every other JsHost method.
        QcsrChooseImageJsHandler handler = new QcsrChooseImageJsHandler();
        handler.setJsBean(new JsBean("qcsr.chooseImage",
                "{\"sourceType\":\"camera\",\"customCameraType\":1,\"customCameraConfig\":\"card\"}", "cb-1"));
        handler.setJsHost((JsHost) Proxy.newProxyInstance(JsHost.class.getClassLoader(), new Class<?>[]{JsHost.class},
                (p, m, a) -> m.getName().equals("a") ? null : page));
        handler.exec();
        // The handler starts the camera for a result, so its intent is read from the
        // started-for-result queue.
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }
}
