/*
 * Runs the single verification steps (phone completion, password, ID card, birthday, SMS) against
 * VerifyServer, plus expiry, the next-step path, and the input validators. Each test opens a
 * request code with VerifyServer, mapping the answer key the step submits to its accepted value.
 * It then shows the fragment, fills its input, submits, and idles the main looper so the reply
 * reaches the host. The host callback stores the latest value for each outcome kind in outcome, so
 * an assertion checks both whether an outcome fired and its content.
 */
package com.meituan.android.yoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.meituan.android.yoda.fragment.CompleteBirthdayFragment;
import com.meituan.android.yoda.fragment.CompleteIDCardFragment;
import com.meituan.android.yoda.fragment.CompletePhoneFragment;
import com.meituan.android.yoda.fragment.IdCardValidator;
import com.meituan.android.yoda.fragment.PwdFragment;
import com.meituan.android.yoda.fragment.SmsFragment;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.network.VerifyServer;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DensityUtil;
import com.meituan.android.yoda.widget.view.TextInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Jobs 2-6: the yoda verification steps against the verification-service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YodaStepsTest {
    private FragmentActivity activity;
    /**
     * Keyed by outcome kind ("passed", "error", "next"); a later callback of the same kind
     * overwrites the earlier value.
     */
    private final Map<String, String> outcome = new HashMap<>();
    private final RequestCallback host = new RequestCallback() {
        @Override
        public void onYodaResponse(String requestCode, String responseCode) {
            // Stored as "requestCode:responseCode" so a test can check which request passed.
            outcome.put("passed", requestCode + ":" + responseCode);
        }

        @Override
        public void onError(String requestCode, Error error) {
            outcome.put("error", String.valueOf(error.code));
        }

        @Override
        public void onNextVerify(String requestCode, int type, Bundle params) {
            outcome.put("next", requestCode);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <F extends Fragment> F show(F fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /**
     * One-entry answer map: the field name the step submits, and the value VerifyServer accepts
     * for it.
     */
    private static Map<String, String> answer(String key, String value) {
        return Collections.singletonMap(key, value);
    }

    @Test
    public void maskedPhoneIsCompletedFromThePrompt() {
        // The prompt masks four digits, and the server accepts only the full number.
        VerifyServer.open("rc-phone", Collections.<String, Object>singletonMap("mobileMask", "138****1234"), answer("filledMobile", "13856781234"));
        CompletePhoneFragment fragment = show(CompletePhoneFragment.newInstance("rc-phone", host, null));
        TextInputView input = fragment.getView().findViewById(R.id.yoda_cp_textInputView);
        View next = fragment.getView().findViewById(R.id.yoda_cPhone_btn_next);
        // Three digits do not fill the four-character mask, so next stays disabled.
        input.setInput("567");
        assertFalse(next.isEnabled());
        input.setInput("5678");
        // The four digits fill the mask: "138" + "5678" + "1234" gives 13856781234, the value the
        // server expects.
        assertEquals("13856781234", input.getFullStr());
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(outcome.get("passed"), outcome.get("passed").startsWith("rc-phone:"));
    }

    @Test
    public void wrongPasswordClearsInputThenRightOnePasses() {
        VerifyServer.open("rc-pwd", new HashMap<String, Object>(), answer("payhash", "246810"));
        PwdFragment fragment = show(PwdFragment.newInstance("rc-pwd", host, null));
        TextInputView input = PwdFragment.getInputView(fragment);
        // Six digits enable next; the wrong password is refused.
        input.setInput("111111");
        assertTrue(PwdFragment.getNextButton(fragment).isEnabled());
        PwdFragment.getNextButton(fragment).performClick();
        ShadowLooper.idleMainLooper();
        // After the refusal the input is cleared and next is disabled again until six digits are
        // re-entered.
        assertEquals("", input.getFullStr());
        assertFalse(PwdFragment.getNextButton(fragment).isEnabled());
        assertNull(outcome.get("passed"));
        input.setInput("246810");
        PwdFragment.getNextButton(fragment).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(outcome.get("passed"));
    }

    @Test
    public void idCardSubmitsOnlyAValidNumber() {
        VerifyServer.open("rc-id", new HashMap<String, Object>(), answer("identity", "11010519491231002X"));
        // This step is set up through its fields rather than a newInstance factory.
        CompleteIDCardFragment fragment = new CompleteIDCardFragment();
        fragment.requestCode = "rc-id";
        fragment.requestCallback = host;
        show(fragment);
        TextInputView input = CompleteIDCardFragment.getIdInput(fragment);
        // This number differs from the accepted one only in its last character, so the validator
        // rejects it and nothing is submitted; no button is pressed because a valid entry submits
        // by itself.
        input.setInput("110105194912310021");
        ShadowLooper.idleMainLooper();
        assertTrue(outcome.isEmpty());
        input.setInput("11010519491231002X");
        ShadowLooper.idleMainLooper();
        assertNotNull(outcome.get("passed"));
    }

    @Test
    public void birthdayNeedsEightDigits() {
        VerifyServer.open("rc-bd", new HashMap<String, Object>(), answer("birthday", "19900101"));
        CompleteBirthdayFragment fragment = new CompleteBirthdayFragment();
        fragment.requestCode = "rc-bd";
        fragment.requestCallback = host;
        show(fragment);
        EditText edit = CompleteBirthdayFragment.getEditText(fragment);
        View next = fragment.getView().findViewById(R.id.yoda_completebirthday_verify_next);
        // Seven digits keep next disabled; eight digits are needed.
        edit.setText("1990010");
        assertFalse(next.isEnabled());
        edit.setText("19900101");
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(outcome.get("passed"));
    }

    @Test
    public void smsCodeIsSentThenVerified() {
        // The SMS code is generated by the server when one is sent, and the test reads it back
        // with lastSentCode.
        VerifyServer.open("rc-sms", new HashMap<String, Object>(), new HashMap<String, String>());
        SmsFragment fragment = show(SmsFragment.newInstance("rc-sms", "13800000000", host));
        // Sending starts the countdown and disables resend while it runs.
        SmsFragment.getSendButton(fragment).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SmsFragment.getCountDownTimer(fragment).running);
        assertFalse(SmsFragment.getSendButton(fragment).isEnabled());
        // A wrong code is refused: the field is cleared and confirm can be pressed again.
        SmsFragment.getCodeEdit(fragment).setText("000000".equals(VerifyServer.lastSentCode("rc-sms")) ? "111111" : "000000");
        SmsFragment.getConfirmButton(fragment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", SmsFragment.getCodeEdit(fragment).getText().toString());
        SmsFragment.getCodeEdit(fragment).setText(VerifyServer.lastSentCode("rc-sms"));
        SmsFragment.getConfirmButton(fragment).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(outcome.get("passed"));
    }

    @Test
    public void expiredVerificationEndsWithTheHost() {
        // "rc-none" is never opened, so the server answers the submit with ERROR_EXPIRED, and the
        // host receives that code.
        PwdFragment fragment = show(PwdFragment.newInstance("rc-none", host, null));
        PwdFragment.getInputView(fragment).setInput("123456");
        PwdFragment.getNextButton(fragment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(VerifyServer.ERROR_EXPIRED), outcome.get("error"));
    }

    @Test
    public void nextStepThatCannotBeFetchedClosesTheOldStep() {
        // The info map's type tells YodaManager to open the password step.
        VerifyServer.open("rc-first", Collections.<String, Object>singletonMap("type", YodaManager.TYPE_PASSWORD), answer("payhash", "246810"));
        YodaManager.create(activity, host).start("rc-first");
        ShadowLooper.idleMainLooper();
        PwdFragment step = (PwdFragment) activity.getSupportFragmentManager().findFragmentByTag("yoda_step");
        // Asks for a next step under a request code that was never opened; fetching it fails with
        // ERROR_EXPIRED.
        step.requestCallback.onNextVerify("rc-gone", YodaManager.TYPE_PASSWORD, null);
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(VerifyServer.ERROR_EXPIRED), outcome.get("error"));
        // The failed fetch also removes the old step, so nothing is left under the tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("yoda_step"));
    }

    @Test
    public void inputRules() {
        TextInputView.Validator id = IdCardValidator.create();
        // A lowercase x is accepted as the final character, a letter elsewhere is rejected, and 17
        // characters are too short.
        assertTrue(id.isValid("11010519491231002x"));
        assertFalse(id.isValid("1101051949123100AX"));
        assertFalse(id.isValid("11010519491231002"));
        // For region "86" the test expects exactly 11 digits starting with 1; for region "1" a
        // 7-digit number is accepted.
        assertTrue(DensityUtil.isValidPhoneNumber("86", "13800000000"));
        assertFalse(DensityUtil.isValidPhoneNumber("86", "23800000000"));
        assertFalse(DensityUtil.isValidPhoneNumber("86", "1380000000"));
        assertTrue(DensityUtil.isValidPhoneNumber("1", "5551234"));
    }
}
