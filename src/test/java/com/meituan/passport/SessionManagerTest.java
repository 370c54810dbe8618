/*
 * Drives SessionManager's lock dialog for each response code passed to refreshLogin, from the
 * shown dialog through a button click to its effect on login state. Every test starts from the
 * logged-in user made in setUp. Each test opens the dialog through showDialog or
 * refreshLoginWithCallback, then idles the main looper so fragment transactions and posted work
 * run, clicks a button and idles again before asserting. The 403 path continues into
 * UserUnlockFragment; findWebView finds its WebView, and the test feeds that WebView a callback
 * URL by hand. The callback variants record each result as one string, so a single exact outcome
 * can be asserted.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import com.meituan.passport.pojo.User;
import com.meituan.passport.utils.Analytics;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The 401-405 lock dialog of SessionManager and the unlock page behind 403. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionManagerTest {
    /**
     * Built fresh in setUp; the lock and unlock fragments are looked up by tag in its support
     * fragment manager.
     */
    private FragmentActivity activity;
    /**
     * Handle from UserCenter.getInstance for this activity; tests read the login state and token
     * back through it after each click.
     */
    private UserCenter userCenter;

    @Before
    public void setUp() {
        // The theme is set before setup because the v7 AlertDialog that the lock fragment shows
        // takes its AppCompat attributes from the activity theme.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        // setup() drives the activity through create, start and resume, so fragments can be
        // committed and their dialogs shown.
        activity = controller.setup().get();
        userCenter = UserCenter.getInstance(activity);
        // A logged-in user with a username is what the 403 unlock page needs, since its URL
        // carries the username; lockedAccountWithoutUsernameAborts logs out to take that away.
        User user = new User();
        user.id = 7;
        user.username = "driver7";
        // old-token is the value the unlock callback must replace with the token from the callback
        // URL.
        user.token = "old-token";
        userCenter.loginSuccess(user);
    }

    /**
     * Shows the lock dialog for a code and message and returns its AlertDialog so tests can click
     * its buttons; assertNotNull fails the test if no fragment is tagged userlock after idling.
     */
    private android.support.v7.app.AlertDialog showDialog(int code, String message) {
        SessionManager.getInstance().refreshLogin(activity, code, message);
        // The dialog arrives through a fragment transaction, which is applied only when the main
        // looper runs its queued work, so the fragment exists by the time it is looked up.
        ShadowLooper.idleMainLooper();
        DialogFragment lock = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userlock");
        assertNotNull(lock);
        // getDialog is non-null only after the DialogFragment has been shown and has built its
        // dialog, which the idle above brings about.
        return (android.support.v7.app.AlertDialog) lock.getDialog();
    }

    @Test
    public void lockedAccountUnlocksThroughWebPageAndStoresNewToken() {
        // For 403 a login_error_403 entry reaches SkyEyeReporter, and the positive button leads on
        // to the unlock page.
        android.support.v7.app.AlertDialog dialog = showDialog(403, "locked");
        assertTrue(SkyEyeReporter.getReports().toString().contains("login_error_403"));
        // The positive click adds UserUnlockFragment under the tag unlock; idling lets that
        // transaction commit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        UserUnlockFragment unlock = (UserUnlockFragment) activity.getSupportFragmentManager().findFragmentByTag("unlock");
        assertNotNull(unlock);
        WebView webView = findWebView(unlock);
        // The URL the fragment loaded into its WebView must carry the username from setUp,
        // driver7.
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("username:driver7"));
        // The page reports success on its callback URL.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://h.example/unfreeze?status=0&token=new-token");
        // The URL carries status=0 and token=new-token; after idling, UserCenter holds new-token,
        // so this callback is what updates the session.
        ShadowLooper.idleMainLooper();
        assertEquals("new-token", userCenter.getToken());
    }

    @Test
    public void rulesPerCode() {
        // 404 is information only: its one button aborts and the user is logged out.
        android.support.v7.app.AlertDialog dialog = showDialog(404, "not found");
        // The positive button is hidden with GONE rather than removed, so getButton still returns
        // a view whose visibility can be checked.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(userCenter.isLogin());
    }

    @Test
    public void tokenInvalidLogsOutBeforeAskingForLogin() {
        // For 401 the positive button logs out, records the analytics event b_2s9pkzsu and starts
        // the login screen.
        android.support.v7.app.AlertDialog dialog = showDialog(401, "expired");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(userCenter.isLogin());
        assertTrue(Analytics.getEvents().toString().contains("b_2s9pkzsu"));
        // getNextStartedActivity returns the intent the activity started; the login screen is
        // reached through its action string, not a class name.
        android.content.Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.meituan.android.intent.action.login", login.getAction());
    }

    @Test
    public void lockedAccountWithoutUsernameAborts() {
        // Logging out removes the username that the 403 path needs to build the unlock URL, so the
        // positive button aborts instead of adding the unlock fragment.
        userCenter.logout();
        SessionManager.getInstance().refreshLogin(activity, 403, "locked");
        ShadowLooper.idleMainLooper();
        // Looked up directly rather than through showDialog; the lock dialog still appears for 403
        // with nobody logged in.
        DialogFragment lock = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userlock");
        ((android.support.v7.app.AlertDialog) lock.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // No fragment tagged unlock is the sign that the lock was aborted.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("unlock"));
    }

    @Test
    public void callbackHearsAnAbortedLock() {
        // Each callback call appends one entry, so a list of exactly one element also proves the
        // callback ran once.
        java.util.List<String> results = new java.util.ArrayList<>();
        // The callback stores success and whether an error was passed, for example "false true"
        // for an abort.
        SessionManager.getInstance().refreshLoginWithCallback(activity, 404, "not found",
                (success, e) -> results.add(success + " " + (e != null)));
        ShadowLooper.idleMainLooper();
        DialogFragment lock = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userlock");
        ((android.support.v7.app.AlertDialog) lock.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative click on 404 reaches the callback as a failure that comes with an error
        // object.
        assertEquals(java.util.Collections.singletonList("false true"), results);
    }

    @Test
    public void callbackHearsAnUnlockedAccount() {
        java.util.List<String> results = new java.util.ArrayList<>();
        // Here the error itself is appended, so a successful unlock yields "true null".
        SessionManager.getInstance().refreshLoginWithCallback(activity, 403, "locked", (success, e) -> results.add(success + " " + e));
        ShadowLooper.idleMainLooper();
        DialogFragment lock = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userlock");
        ((android.support.v7.app.AlertDialog) lock.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        WebView webView = findWebView((UserUnlockFragment) activity.getSupportFragmentManager().findFragmentByTag("unlock"));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://h.example/unfreeze?status=0&token=new-token");
        // The callback fires with success and no error only after the unlock page reports
        // status=0.
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Collections.singletonList("true null"), results);
    }

    /**
     * Searches only the direct children of the fragment's root view, so the WebView must sit at
     * the top level of the unlock layout; fails the test when none is found.
     */
    private static WebView findWebView(UserUnlockFragment fragment) {
        android.view.ViewGroup root = (android.view.ViewGroup) fragment.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof WebView) {
                return (WebView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no web view");
    }
}
