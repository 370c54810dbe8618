/*
 * Drives the road-report screen from its router intent for order "o-77". The screen loads five
 * choices from the backend; tapping the second reports it, hides the choice panel, shows a success
 * message and a countdown on the close button. A second test checks that BlankRecyclerView in its
 * failed state turns a tap into one reload request. setUp initialises ContextHolder and Magnet,
 * because the router comes from ServiceLocator.
 */
package com.meituan.qcs.r.module.ugcreport;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.module.ugcreport.api.IUgcReportRouter;
import com.meituan.qcs.r.module.ugcreport.core.UgcReportActivity;
import com.meituan.qcs.r.module.ugcreport.widgets.BlankRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Road report: router intent → screen loads choices from the backend → report → success view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UgcReportJobTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
    }

    /**
     * Same bounded poll as elsewhere: up to 150 rounds of 20 ms sleep plus main-looper idle,
     * returning quietly on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reportsTheChosenRoadEventAndCountsDown() throws Exception {
        IUgcReportRouter router = ServiceLocator.getService(IUgcReportRouter.class);
        Intent intent = router.getReportIntent(RuntimeEnvironment.getApplication(), 1, "o-77", "navigation");
        org.robolectric.android.controller.ActivityController<UgcReportActivity> controller = Robolectric.buildActivity(UgcReportActivity.class, intent).setup();
        UgcReportActivity activity = controller.get();
        // Moves the main looper clock 400 ms forward so work the screen delayed at start runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.ugc_report_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ugc_report_panel).getVisibility());
        // The title embeds the order id passed to the router.
        assertEquals("Report a road event on order o-77", ((TextView) activity.findViewById(R.id.ugc_report_title)).getText().toString());
        assertEquals(5, list.getAdapter().getItemCount());
        // Forces a layout pass so row view holders exist for the click below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The success message view is not found until the report succeeds, so this waits for it.
        waitFor(() -> activity.findViewById(R.id.ugc_report_success_message) != null);
        TextView message = (TextView) activity.findViewById(R.id.ugc_report_success_message);
        assertEquals("Construction reported for order o-77", message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ugc_report_panel).getVisibility());
        Button cancel = (Button) activity.findViewById(R.id.btn_navi_report_cancel);
        // The countdown label is filled after the success view appears, so this waits for
        // non-empty text.
        waitFor(() -> cancel.getText().length() > 0);
        assertTrue(cancel.getText().toString().startsWith("Close ("));
        // Destroys the activity inside the test, once the checks are done.
        controller.pause().stop().destroy();
    }

    @Test
    public void tapOnFailedListAsksForReload() {
        BlankRecyclerView list = new BlankRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        int[] reloads = {0};
        list.setEmptyViewListener(() -> reloads[0]++);
        // Puts the list in its failed state, which is what turns a tap into a reload request here.
        list.setFailed(true);
        // Gives the list bounds so the touch at (10, 10) lands inside it.
        list.layout(0, 0, 100, 100);
        // Both events share downTime 0. The up comes 50 ms later at the same point, which forms a
        // single short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs anything the tap posted before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reloads[0]);
    }
}
