/*
 * Checks the scan-to-register flow of the app mock manager singleton: a scanned URL whose path is
 * not the register path leaves mock off, and a register URL turns mock on, sets the mock base URL
 * and keeps the scanned URL in the "debug" preference store. Both writes happen off the main
 * thread, so the second half polls with waitFor.
 */
package com.meituan.qcs.r.module.dev.core;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.module.dev.core.network.QcsNVAppMockManager;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App mock: a scanned mock URL registers with the mock server and turns mock on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppMockRegisterJobTest {

    /**
     * Polls up to 150 times, 20 ms apart (about three seconds), idling the main looper each time
     * so posted callbacks run; it returns quietly on timeout, and the asserts that follow catch
     * that case.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void registrationTurnsMockOnAndAnUnknownServerPathLeavesItOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QcsNVAppMockManager manager = QcsNVAppMockManager.getIns();
        PreferenceStore debug = PreferenceStore.getInstance("debug");

        // The unknown path is tried first, so the off state checked below cannot be left over from
        // the register call.
        manager.scanCodeRegisterMock("http://127.0.0.1:9/unknown?device=d1", activity);
        // There is no positive state to wait for here, so a fixed sleep and one idle stand in for
        // polling.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isMockEnabled());

        manager.scanCodeRegisterMock("http://127.0.0.1:9/register?device=d1", activity);
        // the switch and the scanned URL are each stored on a background thread of their own
        waitFor(() -> manager.isMockEnabled() && "http://127.0.0.1:9/register?device=d1".equals(debug.getString("Mock_register_info", null)));
        assertTrue(manager.isMockEnabled());
        assertEquals("http://127.0.0.1:9", manager.getMockUrl());
        assertEquals("http://127.0.0.1:9/register?device=d1", debug.getString("Mock_register_info", null));
    }
}
