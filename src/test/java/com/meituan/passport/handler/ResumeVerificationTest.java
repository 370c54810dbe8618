/*
 * Exercises two RxJava onErrorResumeNext handlers. ResumeErrorHandler turns an ApiException that
 * carries a requestCode into a verification step in the activity, then either retries the request
 * or fails it. ResumeRetryHandler instead shows a tips dialog offering a retry. VerifyServer.open
 * registers the verification expected for a request code before request raises the exception, and
 * the step fragment is then found under the tag yoda_step. Outcomes collect in two lists: emitted
 * values in got, error codes in errors.
 */
package com.meituan.passport.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.fragment.PwdFragment;
import com.meituan.android.yoda.network.VerifyServer;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.resume.ResumeErrorHandler;
import com.meituan.passport.handler.resume.ResumeRetryHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/** A request the backend holds for a Yoda verification, and the YodaManager join. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResumeVerificationTest {
    /**
     * Values emitted after a retry; JUnit creates a new instance for each test, so each test
     * starts with both lists empty.
     */
    private final List<String> got = new ArrayList<>();
    /**
     * Codes of the ApiException each failed request ends with, in the order the requests fail.
     */
    private final List<Integer> errors = new ArrayList<>();

    /**
     * Returns the new activity so the caller can find the verification fragment it shows; the
     * retry lambda folds the request code, scene and whether a response code arrived into one
     * string.
     */
    private FragmentActivity request(String requestCode) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApiException risk = new ApiException("verify first", 121000, "login");
        risk.requestCode = requestCode;
        // The retry Observable replaces the failed stream only after verification passes; until
        // then nothing reaches got.
        Observable.<String>error(risk)
                .onErrorResumeNext(new ResumeErrorHandler<String>(activity, (rc, responseCode, scene) ->
                        Observable.just("retried " + rc + " in " + scene + " with " + (responseCode != null))))
                .subscribe(got::add, e -> errors.add(((ApiException) e).code));
        // Idling lets the handler's fragment transaction add the verification step before the
        // activity is returned.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void retryTipWorksAgainAfterAnEarlierCancel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One handler instance serves both errors, so the test checks that cancelling the first
        // tip does not stop the same handler from retrying on the second.
        ResumeRetryHandler<String> handler = new ResumeRetryHandler<>(activity, () -> Observable.just("retried"));
        // Code 101055 with scene login is the error this handler answers with the dialog tagged
        // tips.
        ApiException busy = new ApiException("busy", 101055, "login");
        Observable.<String>error(busy).onErrorResumeNext(handler).subscribe(got::add);
        // The negative button cancels, and nothing is added to got.
        clickTip(activity, DialogInterface.BUTTON_NEGATIVE);
        Observable.<String>error(busy).onErrorResumeNext(handler).subscribe(got::add);
        // The positive button resubscribes to the supplier's Observable and adds "retried" once,
        // so got ends with exactly one entry.
        clickTip(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("retried"), got);
    }

    /**
     * Idles before the lookup so the tips dialog exists, and after the click so its outcome has
     * run.
     */
    private static void clickTip(FragmentActivity activity, int which) {
        ShadowLooper.idleMainLooper();
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tips");
        ((android.support.v7.app.AlertDialog) tip.getDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void passedVerificationRetriesTheRequest() {
        // Registers rc-risk with type 18 and expected payhash 135790; the input typed below must
        // match that value for verification to pass.
        VerifyServer.open("rc-risk", Collections.<String, Object>singletonMap("type", 18), Collections.singletonMap("payhash", "135790"));
        FragmentActivity activity = request("rc-risk");
        PwdFragment step = (PwdFragment) activity.getSupportFragmentManager().findFragmentByTag("yoda_step");
        PwdFragment.getInputView(step).setInput("135790");
        PwdFragment.getNextButton(step).performClick();
        ShadowLooper.idleMainLooper();
        // The string shows the retry got the original request code, the scene from the exception
        // and a non-null responseCode.
        assertEquals(Collections.singletonList("retried rc-risk in login with true"), got);
        // The step fragment is removed once verification passes.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("yoda_step"));
    }

    @Test
    public void cancelledOrFailedVerificationFailsTheRequest() {
        VerifyServer.open("rc-cancel", Collections.<String, Object>singletonMap("type", 18), Collections.singletonMap("payhash", "1"));
        FragmentActivity activity = request("rc-cancel");
        PwdFragment step = (PwdFragment) activity.getSupportFragmentManager().findFragmentByTag("yoda_step");
        // Choosing another verification type ends the step without passing, so the request fails.
        step.getView().findViewById(R.id.yoda_pwd_choose_other_type).performClick();
        ShadowLooper.idleMainLooper();
        // rc-unknown was never opened with VerifyServer, so its request fails as well, still
        // without any emitted value.
        request("rc-unknown");
        assertTrue(got.isEmpty());
        // The cancelled request ends with code 2 and the unknown one with code 3, in that order.
        assertEquals(java.util.Arrays.asList(2, 3), errors);
    }
}
