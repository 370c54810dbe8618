/*
 * Calls the JS-bridge handlers that ServiceLoader registers under bridge method names and checks
 * their JSON answers and the login state they leave. call loads a handler, gives it a JsHost built
 * on the test activity, runs exec and idles the looper so answers posted later arrive before the
 * stored answer is returned. OAuthProvider.signIn and signOut set the third-party account the
 * handlers see. The bind methods store bindings with PassportServer. Two tests go beyond the
 * bridge: one passes activity results to OAuthLoginHelper, the other logs in through
 * DriverLoginActivity under MApplication.
 */
package com.meituan.passport.oauthlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.passport.UserCenter;
import com.meituan.passport.backend.OAuthProvider;
import com.meituan.passport.backend.PassportServer;
import com.meituan.passport.exception.skyeyemonitor.module.OauthBindedLoginModule;
import com.meituan.qcs.r.module.login.passport.R;
import com.meituan.qcs.r.module.login.ui.DriverLoginActivity;
import com.sankuai.meituan.serviceloader.ServiceLoader;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 19/20: the passport JS-bridge handlers ServiceLoader names, against the sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OAuthJsBridgeTest {
    private FragmentActivity activity;
    /**
     * Last JSON the handler passed to the host; reset to null before each exec, so a handler that
     * never answers makes call return null.
     */
    private JSONObject answer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // ServiceLoader is initialized with this activity before any handler is loaded in call.
        ServiceLoader.initServices(activity, null);
        PassportServer.reset();
        PassportServer.registerAccount(7, "driver7", "13800000007", "pw7");
        // Each test starts logged out; the bind steps log in on their own first.
        UserCenter.getInstance(activity).logout();
    }

    private JSONObject call(String method) throws Exception {
        // get(0) takes the first handler registered for the method and throws
        // IndexOutOfBoundsException when none is registered.
        BaseJsHandler handler = ServiceLoader.loadServices(BaseJsHandler.class, method).get(0);
        // i, j and q all return the test activity; a parses the result string into answer and
        // turns a parse failure into an AssertionError.
        handler.setJsHost(new JsHost() {
            public Context i() { return activity; }
            public Activity j() { return activity; }
            public Context q() { return activity; }
            public void a(String callbackId, String resultJson) {
                try {
                    answer = new JSONObject(resultJson);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        // The bean carries the method name, empty parameters {} and the callback id cb.
        handler.setJsBean(new JsBean(method, "{}", "cb"));
        answer = null;
        handler.exec();
        // Idling lets answers the handler posts to the main looper arrive before answer is read.
        ShadowLooper.idleMainLooper();
        return answer;
    }

    @Test
    public void boundQqAccountLogsIn() throws Exception {
        // Signs into the qq provider with an open id and no avatar URL.
        OAuthProvider.signIn("qq", "qq-open-7", null);
        // Binding needs a logged-in user, so the password login for account 7 comes first and
        // bindQQ then ties the qq open id to it.
        UserCenter.getInstance(activity).loginSuccess(PassportServer.loginByPassword("13800000007", "pw7"));
        assertEquals("succeed", call("meituan.bindQQ").getString("bind"));
        // After logout only the binding is left, so the next login can come only from it.
        UserCenter.getInstance(activity).logout();

        JSONObject result = call("meituan.loginByQQ");
        assertEquals("success", result.getString("status"));
        // The user id is read under the key "succeed, userid: " exactly as the handler answers it.
        assertEquals(7, result.getLong("succeed, userid: "));
        assertTrue(UserCenter.getInstance(activity).isLogin());
        // 300 is the login type UserCenter records for this bound login.
        assertEquals(300, UserCenter.getInstance(activity).getLoginType());
        assertTrue(SkyEyeReporter.getReports().toString().contains("oauth_login_binded_success"));
    }

    @Test
    public void unboundOrUnauthorizedAccountsFail() throws Exception {
        // Nobody signed in to WeChat: authorization fails.
        OAuthProvider.signOut("weixin");
        assertEquals("fail", call("meituan.loginByWechat").getString("status"));
        // Signed in but never bound: the backend refuses and the page hears the code.
        OAuthProvider.signIn("weixin", "wx-open-9", "https://img.example/wx9.png");
        JSONObject refused = call("meituan.loginByWechat");
        // The refusal carries PassportServer.ERROR_NOT_BOUND as errorCode, and nobody is logged in
        // afterwards.
        assertEquals(PassportServer.ERROR_NOT_BOUND, refused.getInt("errorCode"));
        assertFalse(UserCenter.getInstance(activity).isLogin());
        // Binding needs a logged-in user.
        assertEquals("请登录", call("meituan.bindWechat").getString("errorMsg"));
        // The page can still get the authorization code itself, and the app's login entries.
        assertTrue(call("meituan.getWXAccessToken").getString("code").length() > 0);
        // Only the presence of showSmsLogin in the config answer is checked.
        assertTrue(call("meituan.getUIConfig").has("showSmsLogin"));
    }

    @Test
    public void authorizationScreenResultLogsInOrToastsTheCancel() throws Exception {
        // Same binding as boundQqAccountLogsIn, with open id qq-open-8, so a later qq
        // authorization code leads to account 7.
        OAuthProvider.signIn("qq", "qq-open-8", null);
        UserCenter.getInstance(activity).loginSuccess(PassportServer.loginByPassword("13800000007", "pw7"));
        assertEquals("succeed", call("meituan.bindQQ").getString("bind"));
        UserCenter.getInstance(activity).logout();
        // A bare fragment added with a tag and no view is the host passed to onActivityResult.
        android.support.v4.app.Fragment host = new android.support.v4.app.Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        OAuthLoginHelper helper = new OAuthLoginHelper();
        // A cancelled result shows its message extra as a toast.
        helper.onActivityResult(host, "login_page", 1, Activity.RESULT_CANCELED, new android.content.Intent().putExtra("message", "cancelled"));
        ShadowLooper.idleMainLooper();
        assertEquals("cancelled", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // authorize gives a code for the signed-in qq account; with RESULT_OK the helper logs in
        // the bound user and finishes the activity.
        android.content.Intent granted = new android.content.Intent().putExtra("type", "qq").putExtra("code", OAuthProvider.authorize("qq"));
        helper.onActivityResult(host, "login_page", 1, Activity.RESULT_OK, granted);
        ShadowLooper.idleMainLooper();
        assertEquals(7, UserCenter.getInstance(activity).getUser().id);
        assertTrue(activity.isFinishing());
    }

    /** The driver who logs in on the app's login screen is known to the sign-in service. */
    @Test
    @Config(application = com.meituan.qcs.tenant.android.MApplication.class)
    public void avatarUpdateNeedsLoginThenTakesTheWechatAvatar() throws Exception {
        // This test runs under MApplication instead of the plain Application the class config
        // names, for the driver login screen it opens.
        OAuthProvider.signIn("weixin", "wx-open-7", "https://img.example/wx7.png");
        // Before any login this handler answers with the same errorMsg as bindWechat does.
        assertEquals("请登录", call("meituan.updateWeixinAvatar").getString("errorMsg"));
        // Phone 13800000008 was not registered in setUp; the login through this screen with code
        // 2468 is what gives updateWeixinAvatar a logged-in user.
        DriverLoginActivity page = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_login_mobile)).setText("13800000008");
        ((EditText) page.findViewById(R.id.et_login_code)).setText("2468");
        page.findViewById(R.id.btn_login).performClick();
        JSONObject result = call("meituan.updateWeixinAvatar");
        // userInfo must carry the avatar URL given to signIn, wx7.png.
        assertTrue(result.toString(), result.getString("userInfo").contains("wx7.png"));
    }
}
