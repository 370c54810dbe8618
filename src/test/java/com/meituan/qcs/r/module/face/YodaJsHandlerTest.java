/*
 * Runs the "qcsr.openYodaConfirm" JS bridge handler the way the web container does. call looks the
 * handler up by name in ServiceLocator and gives it a JsBean, holding the JSON arguments and a
 * callback id, and a JsHost proxy that records callback strings; exec then runs it. setUp
 * registers AppLifecycleManager for activity callbacks and resets YodaFaceSdk's task type to 0.
 * The task type stays 0 for a call without a request code and for the call with type 7, made with
 * no activity shown; it becomes 4 in the last call, made while an activity is resumed, and every
 * call calls back with success.
 */
package com.meituan.qcs.r.module.face;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.face.yoda.YodaFaceSdk;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.module.toolkit.app.AppLifecycleManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "qcsr.openYodaConfirm" bridge handler as the service loader gives it to the web container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YodaJsHandlerTest {

    /**
     * Filled by the host proxy across every call in one test; JUnit makes a new instance for each
     * test.
     */
    private final List<String> callbacks = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        app.registerActivityLifecycleCallbacks(AppLifecycleManager.getInstance());
        YodaFaceSdk.setTaskType(0);
    }

    private void call(String args) throws Exception {
        // Looked up on each call; the handler needs its bean and its host set before exec.
        BaseJsHandler handler = ServiceLocator.get(BaseJsHandler.class, "qcsr.openYodaConfirm");
        JsBean bean = new JsBean();
        bean.e = new JSONObject(args);
        bean.f = "cb-1";
        handler.setJsBean(bean);
        // Every proxied method returns null; only calls with exactly two arguments whose second is
        // a String are recorded, which is how the callback JSON is caught.
        handler.setJsHost((JsHost) Proxy.newProxyInstance(JsHost.class.getClassLoader(), new Class<?>[]{JsHost.class},
                (p, m, a) -> {
                    if (a != null && a.length == 2 && a[1] instanceof String) {
                        callbacks.add((String) a[1]);
                    }
                    return null;
                }));
        handler.exec();
    }

    @Test
    public void checksRequestCodeAndTaskTypeAndAlwaysCallsBack() throws Exception {
        call("{\"taskType\":3}");
        assertEquals(0, YodaFaceSdk.getTaskType());
        call("{\"requestCode\":\"rc-1\",\"taskType\":7}");
        assertEquals(0, YodaFaceSdk.getTaskType());
        // Builds and resumes an activity so that one is on top when the third call runs;
        // AppLifecycleManager sees it through the callbacks registered in setUp.
        org.robolectric.android.controller.ActivityController<AppCompatActivity> top = Robolectric.buildActivity(AppCompatActivity.class).setup();
        call("{\"requestCode\":\"rc-1\",\"taskType\":4,\"yodaText\":{\"title\":\"T\",\"message\":\"M\"}}");
        assertEquals(4, YodaFaceSdk.getTaskType());
        // Three callbacks, one per call, all with "status":"success", including the two that left
        // the task type unchanged.
        assertEquals(3, callbacks.size());
        for (String cb : callbacks) {
            assertTrue(cb, cb.contains("\"status\":\"success\""));
        }
        // Tears the activity down after the checks.
        top.pause().stop().destroy();
    }
}
