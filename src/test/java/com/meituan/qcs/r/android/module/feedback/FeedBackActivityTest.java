/*
 * Opens the feedback screen through the router found by the service locator, then submits text
 * from it. A non-blank entry closes the screen with a thank-you toast once the result reaches the
 * main thread. Text made only of spaces shows a prompt toast and keeps the screen open.
 */
package com.meituan.qcs.r.android.module.feedback;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.feedback.api.IActivityRouter;
import com.meituan.qcs.r.android.module.feedback.ui.settings.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Polls up to 200 times at 20 ms each, about 4 seconds, idling the main looper each time so
     * results posted from background work can run. It returns as soon as the activity is
     * finishing.
     */
    private static void waitForMain(FeedBackActivity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void typedFeedbackIsSubmittedAndTheScreenCloses() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        IActivityRouter router = ServiceLocator.getService(IActivityRouter.class);
        assertNotNull(router);
        // The router starts the screen from the given activity, so the intent is read from that
        // activity's shadow.
        router.startFeedBackActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());

        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("  the map froze  ");
        activity.findViewById(R.id.btn_submit).performClick();
        waitForMain(activity);
        assertTrue(activity.isFinishing());
        // endsWith is used, so the toast may carry text before the thank-you phrase.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Submitted, thank you"));
    }

    @Test
    public void blankFeedbackIsNotSent() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();
        // No waiting is needed here: the blank check and its toast happen during the click itself.
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
