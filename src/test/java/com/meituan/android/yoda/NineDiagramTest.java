package com.meituan.android.yoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Job 1: the nine-grid trail captcha, started through YodaManager (type 103). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NineDiagramTest {
    private final List<String> outcome = new ArrayList<>();

    private static String image() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private NineDiagramDialogFragment start(String requestCode) {
        Map<String, Object> prompt = new HashMap<>();
        prompt.put("message", "Draw from***to the end");
        prompt.put("items", Arrays.asList(image(), image()));
        prompt.put("hint", XxteaEncryptor.encrypt("1,3,2,3,1", requestCode));
        prompt.put("type", 1.0);
        Map<String, Object> info = new HashMap<>();
        info.put("type", 103);
        info.put("prompt", prompt);
        VerifyServer.open(requestCode, info, new HashMap<String, String>());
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
        ShadowLooper.idleMainLooper();
        return (NineDiagramDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("yoda_step");
    }

    private static void draw(TouchView view, int moves) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= moves; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10 + i * 5, 10 + i * 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + moves + 1, MotionEvent.ACTION_UP, 10 + moves * 5, 10 + moves * 5, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void longTrailPassesAndShortOneIsRejectedLocally() {
        NineDiagramDialogFragment dialog = start("rc-nine");
        assertNotNull(dialog);
        assertEquals("Draw from", ((TextView) dialog.getView().findViewById(R.id.yoda_ninediagram_caption_prefix)).getText().toString());
        TouchView touch = dialog.getView().findViewById(R.id.yoda_ninediagram_image);
        draw(touch, 3);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(outcome.isEmpty());
        draw(touch, 20);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("passed"), outcome);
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
        String sealed = XxteaEncryptor.encrypt("{\"count\":2,\"points\":[]}", "rc-key");
        assertEquals("{\"count\":2,\"points\":[]}", XxteaDecryptor.decrypt(sealed, "rc-key"));
        assertTrue(!"{\"count\":2,\"points\":[]}".equals(XxteaDecryptor.decrypt(sealed, "other")));
    }
}
