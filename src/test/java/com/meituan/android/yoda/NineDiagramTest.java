/*
 * Exercises the nine-grid trail captcha, which is started through YodaManager with type 103. The
 * start helper opens the step and returns the fragment. cell reads the two captions to find which
 * grid cells the challenge names, and draw feeds a synthetic DOWN, MOVE... UP gesture between
 * them. Only a trail drawn in the named direction with enough move events passes. A last test
 * checks that the XXTEA payload cipher round-trips only with the same key.
 */
package com.meituan.android.yoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meituan.android.yoda.fragment.NineDiagramDialogFragment;
import com.meituan.android.yoda.network.VerifyServer;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.view.TouchView;
import com.meituan.android.yoda.xxtea.XxteaDecryptor;
import com.meituan.android.yoda.xxtea.XxteaEncryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The nine-grid trail captcha, started through YodaManager (type 103). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NineDiagramTest {
    /**
     * Outcome words in the order the listener hears them; the tests compare the whole list.
     */
    private final List<String> outcome = new ArrayList<>();

    private NineDiagramDialogFragment start(String requestCode) {
        // Type 103 in the info map selects the nine-grid step; the answer map is empty because the
        // challenge comes from the server and is read back off the captions.
        VerifyServer.open(requestCode, Collections.<String, Object>singletonMap("type", 103), new HashMap<String, String>());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YodaManager.create(activity, new YodaResponseListener() {
            public void onYodaResponse(String rc, String response) {
                outcome.add("passed");
            }

            public void onCancel(String rc) {
                outcome.add("cancel");
            }

            public void onError(String rc, Error error) {
                outcome.add("error");
            }
        }).start(requestCode);
        // Lets YodaManager's posted fragment transaction run before the "yoda_step" lookup.
        ShadowLooper.idleMainLooper();
        return (NineDiagramDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("yoda_step");
    }

    /** The middle of the grid cell a caption names ("Draw from the top left", "to the centre"). */
    private static float[] cell(TouchView view, int captionId, NineDiagramDialogFragment dialog) {
        // Keeps the text after the first " the " and looks it up in the row-major list of cell
        // names; for example "centre" is index 4, so column 4 % 3 = 1 and row 4 / 3 = 1, which
        // puts the point at (1.5·w/3, 1.5·h/3), the middle of the view.
        String caption = ((TextView) dialog.getView().findViewById(captionId)).getText().toString();
        int cell = Arrays.asList("top left", "top", "top right", "left", "centre", "right", "bottom left", "bottom", "bottom right")
                .indexOf(caption.substring(caption.indexOf(" the ") + 5).trim());
        // A second example: "top right" is index 2, giving x = 2.5·w/3 and y = 0.5·h/3; a name not
        // in the list gives index -1 and a point outside the view.
        return new float[]{(cell % 3 + 0.5f) * view.getWidth() / 3, (cell / 3 + 0.5f) * view.getHeight() / 3};
    }

    /**
     * Sends DOWN at from, then `moves` MOVE events at i/moves of the way (with 3 moves: one third,
     * two thirds, and the end), then UP at to, with event times one millisecond apart.
     */
    private static void draw(TouchView view, float[] from, float[] to, int moves) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        for (int i = 1; i <= moves; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    from[0] + (to[0] - from[0]) * i / moves, from[1] + (to[1] - from[1]) * i / moves, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + moves + 1, MotionEvent.ACTION_UP, to[0], to[1], 0));
        // Lets the view's posted touch handling and any resulting request run before the caller
        // idles for the reply.
        ShadowLooper.idleMainLooper();
    }

    /** The service draws the challenge: only a trail between the two cells it names passes. */
    @Test
    public void trailBetweenTheNamedCellsPassesOthersAreRefused() {
        NineDiagramDialogFragment dialog = start("rc-nine");
        assertNotNull(dialog);
        TouchView touch = dialog.getView().findViewById(R.id.yoda_ninediagram_image);
        float[] from = cell(touch, R.id.yoda_ninediagram_caption_prefix, dialog);
        float[] to = cell(touch, R.id.yoda_ninediagram_caption_postfix, dialog);
        // Three moves along the right direction are refused; the test only shows that nothing
        // reaches the host.
        draw(touch, from, to, 3);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(outcome.isEmpty());
        // Twenty moves in the reverse direction, from the second named cell back to the first, are
        // refused as well.
        draw(touch, to, from, 20);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(outcome.isEmpty());
        // Only the named direction with twenty moves passes.
        draw(touch, from, to, 20);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("passed"), outcome);
        // A null fragment manager shows the dialog fragment was dismissed after passing.
        assertNull(dialog.getFragmentManager());
    }

    @Test
    public void closingCancels() {
        NineDiagramDialogFragment dialog = start("rc-nine2");
        dialog.getView().findViewById(R.id.yoda_ninediagram_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("cancel"), outcome);
    }

    @Test
    public void payloadCipherRoundTripsOnlyWithItsKey() {
        // Encrypting with "rc-key" and decrypting with the same key restores the JSON exactly,
        // while a different key does not give it back.
        String sealed = XxteaEncryptor.encrypt("{\"count\":2,\"points\":[]}", "rc-key");
        assertEquals("{\"count\":2,\"points\":[]}", XxteaDecryptor.decrypt(sealed, "rc-key"));
        assertTrue(!"{\"count\":2,\"points\":[]}".equals(XxteaDecryptor.decrypt(sealed, "other")));
    }
}
