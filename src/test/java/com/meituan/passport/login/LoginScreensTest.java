/*
 * Drives the phone-number, SMS-code and password login fragments inside one Robolectric activity
 * against PassportServer, and checks UserCenter's token refresh. setUp logs out, resets the server
 * and registers one account: id 7, phone 13800000007, password pw7. Every test therefore starts
 * logged out against that account. show commits a fragment into the content container at once, and
 * current idles the looper before reading which fragment holds it; that is how moves between
 * screens are seen. A finished login is checked through UserCenter's user, login type and the
 * activity finishing.
 */
package com.meituan.passport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.UserCenterImpl;
import com.meituan.passport.backend.PassportServer;
import com.meituan.passport.login.fragment.AccountLoginFragment;
import com.meituan.passport.login.fragment.DynamicAccountLoginFragment;
import com.meituan.passport.login.fragment.MobileIndexFragment;
import com.meituan.passport.plugins.TokenCipher;
import com.meituan.passport.pojo.request.RefreshRequest;
import com.meituan.passport.sso.SsoAccountSync;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 23/24: the login screens against the sign-in stand-in, and the token refresh plumbing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginScreensTest {
    private FragmentActivity activity;
    private UserCenter userCenter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // logout puts each test in the logged-out state the login screens start from.
        userCenter = UserCenter.getInstance(activity);
        userCenter.logout();
        // reset comes before registerAccount, so the one account registered next is the server
        // state the tests rely on.
        PassportServer.reset();
        new com.meituan.passport.PassportConfig.PassportConfigBuilder().setKeepLoginPage(false);
        PassportServer.registerAccount(7, "driver7", "13800000007", "pw7");
    }

    private Fragment show(Fragment fragment) {
        // commitNow applies the replace immediately, so the returned fragment's views exist when
        // the caller reaches them.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private Fragment current() {
        // Screen changes caused by a click go through ordinary commits, which apply only when the
        // looper idles.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void smsLoginFromMobileIndexToLoggedIn() {
        MobileIndexFragment index = (MobileIndexFragment) show(new MobileIndexFragment());
        // The fragment's view fields are used directly, so they must be set once show has
        // returned.
        index.mobileText.setText("13800000007");
        // Next with a registered number opens the SMS code screen for that number.
        index.nextButton.performClick();
        DynamicAccountLoginFragment sms = (DynamicAccountLoginFragment) current();
        assertEquals("13800000007", sms.mobileText.getParam());
        // lastSmsCode reads the code PassportServer issued for the number; typing it enables the
        // login button.
        sms.codeText.setText(PassportServer.lastSmsCode("13800000007"));
        assertTrue(sms.loginButton.isEnabled());
        sms.loginButton.performClick();
        assertTrue(userCenter.isLogin());
        assertEquals(7, userCenter.getUser().id);
        // UserCenter records the LOGIN_TYPE of the fragment that completed the login.
        assertEquals(DynamicAccountLoginFragment.LOGIN_TYPE, userCenter.getLoginType());
        // The activity finishing is how a completed login leaves the screens.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginErrorsStayOnTheScreen() {
        MobileIndexFragment index = (MobileIndexFragment) show(new MobileIndexFragment());
        // 13900000000 is not registered, so Next keeps the index screen.
        index.mobileText.setText("13900000000");
        index.nextButton.performClick();
        assertTrue(current() instanceof MobileIndexFragment);

        DynamicAccountLoginFragment sms = (DynamicAccountLoginFragment) show(DynamicAccountLoginFragment.newInstance("13800000007"));
        // Login is disabled while no code has been typed.
        assertFalse(sms.loginButton.isEnabled());
        // Sending issues a code; the typed text differs from it, so the server's message appears
        // in tipsView.
        sms.sendButton.performClick();
        sms.codeText.setText("not-it");
        sms.loginButton.performClick();
        assertEquals("wrong code", sms.tipsView.getText().toString());
        assertFalse(userCenter.isLogin());

        AccountLoginFragment account = (AccountLoginFragment) show(new AccountLoginFragment());
        account.accountText.setText("13800000007");
        account.passwordText.setText("nope");
        account.loginButton.performClick();
        // Errors land in tipsView and leave the same fragment in place, so a retry with pw7 on the
        // same instance succeeds.
        assertEquals("wrong password", account.tipsView.getText().toString());
        account.passwordText.setText("pw7");
        account.loginButton.performClick();
        assertEquals(AccountLoginFragment.LOGIN_TYPE, userCenter.getLoginType());
    }

    /** The app's UserCenter refreshes the token at the sign-in service. */
    @Test
    public void tokenRefreshStoresAndSharesTheNewToken() throws Exception {
        // Logs in with the user the server returns for the password, so the token is one the
        // server can refresh.
        userCenter.loginSuccess(PassportServer.loginByPassword("13800000007", "pw7"));
        String old = userCenter.getToken();
        List<String> updates = new ArrayList<>();
        // first() keeps only the next login event, which must be an update carrying the new token.
        userCenter.loginEventObservable().first().subscribe(event -> updates.add(event.type + " " + event.user.token));
        UserCenterImpl impl = (UserCenterImpl) userCenter;
        // single() blocks for the result and fails if the Observable emits no token or more than
        // one.
        String fresh = impl.refreshToken(new RefreshRequest(), "expired").toBlocking().single();
        assertNotEquals(old, fresh);
        assertEquals(fresh, userCenter.getToken());
        assertEquals(Collections.singletonList("update " + fresh), updates);
        // The new token is also written to SsoAccountSync storage under KEY_PASSPORT_USER_TOKEN,
        // encrypted with TokenCipher, and decrypts back to the fresh token.
        String shared = SsoAccountSync.getStorage(activity).get("KEY_PASSPORT_USER_TOKEN", "");
        assertTrue(new TokenCipher().isEncrypted(shared));
        assertEquals(fresh, new TokenCipher().decrypt(shared));
        // The old token no longer refreshes: nothing is emitted and the stored token stays.
        userCenter.getUser().token = old;
        // toList() gathers every emission, so an empty stream can be asserted without single()
        // failing.
        assertTrue(impl.refreshToken(new RefreshRequest(), "again").toList().toBlocking().single().isEmpty());
    }
}
