/*
 * Checks that the environment data sent to Flutter carries the swimlane saved in the debug
 * preferences. The value is empty before anything is saved. After saving, it appears in the
 * envConfigUpdate event that DataManager pushes to a listening event sink.
 */
package com.meituan.qcs.r.module.dev;

import android.app.Application;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.plugins.data.DataManager;
import com.meituan.qcs.r.plugins.data.impl.EnvConfigData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.EventChannel;

import static org.junit.Assert.assertEquals;

/** The Flutter env data reads the test lane from the dev settings (IDevConfig -> DevConfigImpl). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevConfigJobTest {

    @Test
    public void envDataCarriesTheDevSwimlaneToFlutter() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        // The context holder, AppContext and Magnet must all be set before EnvConfigData reads the
        // dev settings.
        AppContext.context = app;
        Magnet.init(app, null);
        assertEquals("", new EnvConfigData().getEnvData().get("swimlane"));

        PreferenceStore.getInstance("debug").commitString("swimlane", "lane-7");
        // Built after the preference is written. The instance itself is discarded, and the check
        // reads what DataManager delivers next.
        new EnvConfigData();
        final List<Map<?, ?>> events = new ArrayList<>();
        // The sink collects every event it receives. Cancelling right after listening means only
        // events delivered while listening are captured.
        DataManager.getInstance().onListen(null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add((Map<?, ?>) event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void endOfStream() {
            }
        });
        DataManager.getInstance().onCancel(null);
        Object swimlane = null;
        // If several envConfigUpdate events arrive, the last one decides the value.
        for (Map<?, ?> event : events) {
            if ("envConfigUpdate".equals(event.get("event"))) {
                swimlane = ((Map<?, ?>) event.get("data")).get("swimlane");
            }
        }
        assertEquals("lane-7", swimlane);
    }
}
