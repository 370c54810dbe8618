/*
 * Starts the whole app, turns on the switch-background feature in the remote config, replaces the
 * sound player with a list that records each AudioSource, and puts an on-going order into the
 * picking state. Sending the activity to the background makes the strategy store the time the app
 * left. The test moves that time back one minute and brings the activity to the front, which must
 * play the first reminder exactly once. A later not-paid status must end the on-going state.
 */
package com.meituan.qcs.r.android.strategy.switchbg;

import android.app.Activity;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.AudioSource;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;
import com.meituan.qcs.tenant.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app leaving the front mid-trip is timed, and coming back plays the reminder. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "switchbg.isolated")
public class SwitchBgJobTest {

    @Test
    public void backFromTheBackgroundMidTripTheFirstReminderPlays() throws InterruptedException {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        ConfigManager.getInstance().getConfig().switchBgConfig.put(SwitchBgController.IS_OPEN_KEY, "1");
        List<AudioSource> played = new ArrayList<>();
        // The method reference makes the handler add each announcement to the list instead of
        // sending it to audio output.
        QcsSoundsPlayerHandler.getInstance().setPlayer(played::add);
        GoingOrderManager orders = GoingOrderManager.getInstance();
        orders.createOrder("bg-1", OrderType.TYPE_ON_GOING);
        orders.updateOrderStatus("bg-1", OrderStatus.PIKING.getValue(), OrderType.TYPE_ON_GOING);

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // pause and stop take the only activity out of the front, which is the leaving that the
        // strategy times.
        screen.pause().stop();
        long left = 0L;
        // the store writes in the background
        for (int i = 0; i < 200 && left == 0L; i++) {
            // Runs at most 200 rounds. The looper is drained before each read so that posted work
            // runs, with a 20 ms sleep only while the stored time is still 0.
            shadowOf(Looper.getMainLooper()).idle();
            left = PreferenceStore.getDefault().getLong(SwitchBgStrategy.BACKGROUND_TIME_KEY, 0L);
            if (left == 0L) Thread.sleep(20);
        }
        assertTrue("the time the app left is kept", left > 0);
        // Moving the stored time back by 60,000 ms makes the absence look one minute long; for
        // example, a stored 1,000,000 becomes 940,000.
        PreferenceStore.getDefault().commitLong(SwitchBgStrategy.BACKGROUND_TIME_KEY, left - 60_000L);
        // The assertion follows start() without any idling, so the reminder must be played during
        // this call.
        screen.start();
        assertEquals(1, played.size());
        // Compares the first part of the first played source with the app's string resource.
        assertEquals(app.getString(R.string.switch_bg_firstFriendRemind), played.get(0).parts.get(0).content);

        // once the bill is out the trip no longer counts
        orders.updateOrderStatus("bg-1", OrderStatus.NOT_PAYED.getValue(), OrderType.TYPE_ON_GOING);
        assertFalse(SwitchBgStrategy.getController().isOngoing());
    }
}
