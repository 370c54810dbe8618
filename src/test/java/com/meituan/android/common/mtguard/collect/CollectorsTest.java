/*
 * Robolectric tests check that the screen-capture and phone collectors feed events to NBridge.
 * countOf counts bridge events whose first element is 50 and whose second equals the given index.
 * One test starts MTGuard, fires image-store change notifications and a ringing call state, and
 * counts the events they produce; the other resets the PhoneCollector singleton, asks for the
 * signal strength on a worker thread and delivers a SignalStrength on the main thread.
 */
package com.meituan.android.common.mtguard.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.meituan.android.common.mtguard.NBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectorsTest {
    private static int countOf(int index) {
        int n = 0;
        // Counts over every event so far, so callers compare against a count taken before the
        // action.
        for (Object[] e : NBridge.events()) if ((Integer) e[0] == 50 && (Integer) e[1] == index) n++;
        return n;
    }

    @Test
    public void imageChangesAndCallStateChangesReachTheBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.meituan.android.common.mtguard.MTGuard.sFirstLaunchTime = 0;
        com.meituan.android.common.mtguard.MTGuard.init(app);
        shadowOf(Looper.getMainLooper()).idle();

        int before = countOf(0xfd);
        // The main looper is pumped after each notification so every change is delivered before
        // the next.
        for (int i = 0; i < 6; i++) {
            app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> times = ScreenCaptureCollector.getTimeList();
        // Six notifications leave five times in the list, yet all six reach the bridge.
        assertEquals(5, times.size());
        assertEquals(before + 6, countOf(0xfd));

        int calls = countOf(0xff);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "1");
        long end = System.currentTimeMillis() + 3000;
        while (countOf(0xff) == calls && System.currentTimeMillis() < end) Thread.sleep(10);
        assertTrue(countOf(0xff) > calls);
    }

    /** The collector keeps the first context it got; each test's app needs its own. */
    private static void dropCollector() throws Exception {
        java.lang.reflect.Field one = PhoneCollector.class.getDeclaredField("sInstance");
        one.setAccessible(true);
        // Clearing the static field makes the next getInstance build a collector for this test's
        // application.
        one.set(null, null);
    }

    @Test
    public void signalStrengthIsSampledOnceAsJsonOffTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(TelephonyManager.class);
        dropCollector();
        // A one-element array lets the lambda hand its result back to the test thread.
        String[] got = new String[1];
        // The call runs on its own thread so the main looper stays free here to deliver the
        // listener callback; the loop below runs while that thread lives, for at most 3 s.
        Thread caller = new Thread(() -> got[0] = PhoneCollector.getInstance(app).getSignalStrength());
        caller.start();
        long end = System.currentTimeMillis() + 3000;
        boolean sent = false;
        while (caller.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            android.telephony.PhoneStateListener l = shadowOf(tm).getListener();
            // The strength is sent once, and only after a listener whose class is
            // SignalStrengthListener has registered.
            if (!sent && l != null && l.getClass().getSimpleName().equals("SignalStrengthListener")) {
                shadowOf(tm).setSignalStrength(new android.telephony.SignalStrength());
                sent = true;
            }
            Thread.sleep(5);
        }
        caller.join();
        // Dropped again so a later test does not get a collector built with this context.
        dropCollector();
        org.json.JSONObject json = new org.json.JSONObject(got[0]);
        // The JSON gsmSignalStrength must equal that of a freshly built SignalStrength, the same
        // kind of object delivered above.
        assertEquals(new android.telephony.SignalStrength().getGsmSignalStrength(), json.getInt("gsmSignalStrength"));
    }
}
