/*
 * These are unit tests for passport components that can be exercised alone: the static UI config
 * builder, login modes and request parameters, RSA encryption, argument scopes, the country code
 * adapter, collection helpers, the service registry, the device id emitter, a monitoring module
 * and a single-button dialog. PassportUIConfig and PassportConfig hold process-wide static state,
 * so the tests that change those flags set some of them back before returning. Robolectric
 * provides the activities, the main looper and android.util.Base64.
 */
package com.meituan.passport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meituan.passport.base.argument.ArgumentBundle;
import com.meituan.passport.base.argument.ArgumentScope;
import com.meituan.passport.clickaction.ValueSource;
import com.meituan.passport.country.CountryCodeAdapter;
import com.meituan.passport.dialogs.SingleButtonDialog;
import com.meituan.passport.encryption.Encryptor;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.LoginModuleFactory;
import com.meituan.passport.exception.skyeyemonitor.module.RetrievePasswordModule;
import com.meituan.passport.plugins.DeviceIdEmitter;
import com.meituan.passport.plugins.DeviceIdPlugin;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.passport.pojo.request.BaseRequest;
import com.meituan.passport.pojo.request.EmptyRequest;
import com.meituan.passport.pojo.request.MobileVerifyRequest;
import com.meituan.passport.service.NetService;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.passport.utils.PassportUtils;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import android.util.Base64;

/** Jobs 10, 11, 15-18, 25, 26: the passport's self-contained pieces. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PassportPiecesTest {

    @Test
    public void uiConfigBuilderAsTheLoginModuleCallsIt() {
        // Each setter returns the builder so calls chain, and the static getters below read
        // whatever state the last chain left.
        PassportUIConfig.builder().hidePasswordLogin(false).hideForgotPassword(false).hideRegisterEntry(false).hideSmsLogin(false)
                .setThirdPartyLogin(false).setAppName("").setDisplayPriority(2);
        assertFalse(PassportUIConfig.isShowPasswordLogin());
        assertFalse(PassportUIConfig.isShowSmsLogin());
        assertFalse(PassportUIConfig.isShowThirdPartyLogin());
        assertEquals(2, PassportUIConfig.getDisplayPriority());
        // A later builder chain changes only the settings it names; join key and keep-login-page
        // are read back through PassportConfig.
        PassportUIConfig.builder().setThirdPartyLogin(true).setAppName("driver").setJoinKey("jk").setKeepLoginPage(true);
        assertTrue(PassportUIConfig.isShowThirdPartyLogin());
        assertEquals("driver", PassportUIConfig.getAppName());
        assertEquals("jk", PassportConfig.getJoinKey());
        assertTrue(PassportConfig.isKeepLoginPage());
        // Puts back the keep-login-page flag and the join key, since this state is static and
        // would carry into later tests.
        PassportUIConfig.builder().setKeepLoginPage(false).setJoinKey(null);
    }

    @Test
    public void loginModesAndRequestParams() {
        // With both mode flags off, getOrderFragmentMode gives 1, and 2 once the request carries
        // fromOrderFragment = true.
        PassportUIConfig.builder().setDualMode(false).setForceSingleMode(false);
        BaseRequest request = new EmptyRequest();
        assertEquals(1, PassportUtils.getOrderFragmentMode(request));
        request.putParam("fromOrderFragment", true);
        assertEquals(2, PassportUtils.getOrderFragmentMode(request));
        // With dual and force-single both on, the default mode is 2 and the override mode is 1;
        // the flags are cleared again afterwards.
        PassportUIConfig.builder().setDualMode(true).setForceSingleMode(true);
        assertEquals(2, PassportUtils.getDefaultMode());
        assertEquals(1, PassportUtils.getOverrideMode());
        PassportUIConfig.builder().setDualMode(false).setForceSingleMode(false);

        MobileVerifyRequest verify = new MobileVerifyRequest();
        // The request is incomplete while its value sources are unset.
        assertFalse(verify.isComplete());
        verify.mobile = ValueSource.from("13800000000");
        verify.mobileInterCode = ValueSource.from("86");
        verify.requestCode = ValueSource.from("rc");
        verify.smsCode = ValueSource.from("123456");
        Map<String, Object> params = new HashMap<>();
        // addParams maps requestCode to "request_code" and smsCode to "smscode".
        verify.addParams(params);
        assertEquals("rc", params.get("request_code"));
        assertEquals("123456", params.get("smscode"));
        // reset clears the values, so smsCode reads null afterwards.
        verify.reset();
        assertNull(verify.smsCode.getValue());
    }

    @Test
    public void rsaEncryptRoundTripAndDefaultKey() throws Exception {
        // A fresh 1024-bit pair each run; both keys are passed as Base64 NO_WRAP of their standard
        // encoded forms.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String pub = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String priv = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        // 300 characters exceed the 128 bytes one 1024-bit RSA operation can take, so the round
        // trip only passes if Encryptor splits its input.
        String secret = new String(new char[300]).replace('\0', 'x');
        String cipher = Encryptor.encrypt(secret, pub);
        assertNotEquals(secret, cipher);
        // The private nested decrypt is reached by reflection; invoke with a null target works
        // because the method is static.
        java.lang.reflect.Method decrypt = Class.forName("com.meituan.passport.encryption.Encryptor$RsaCipher")
                .getDeclaredMethod("decrypt", String.class, String.class);
        decrypt.setAccessible(true);
        assertEquals(secret, decrypt.invoke(null, cipher, priv));
        assertNull(Encryptor.encryptWithDefaultKey("x"));
    }

    @Test
    public void argumentScopeFallsBackToParent() {
        // A child scope looks up keys it lacks in its parent, falls back to the given default when
        // neither has the key, and while attached is registered in the parent under its own name.
        ArgumentScope parent = new ArgumentScope("parent");
        parent.putArgument("mobile", "138");
        ArgumentScope child = new ArgumentScope("child");
        child.attachTo(parent);
        child.putArgument("code", "86");
        assertEquals("86", child.getArgument("code"));
        assertEquals("138", child.getArgument("mobile"));
        assertEquals("d", child.getArgument("missing", "d"));
        assertTrue(parent.hasArgument("child"));
        child.detachFromParent();
        assertFalse(parent.hasArgument("child"));
    }

    @Test
    public void countryListHasOneHeaderPerNonEmptySection() {
        CountryCodeAdapter adapter = new CountryCodeAdapter(Robolectric.buildActivity(FragmentActivity.class).get());
        // 2 + 0 + 3 countries plus one header for each of A and C gives 7 rows: A's header at 0
        // with rows 1 and 2, then C's header at 3 with rows 4 to 6. View type 0 is a header and 1
        // is a country row.
        adapter.setCategories(Arrays.asList(category("A", 2), category("B", 0), category("C", 3)));
        assertEquals(7, adapter.getCount());
        assertEquals(Arrays.asList(0, 3), adapter.getSectionPositions());
        assertEquals(0, adapter.getItemViewType(3));
        assertEquals(1, adapter.getItemViewType(4));
        // The empty B has no section: the second header is C's and its rows are C's countries.
        assertEquals("C", ((TextView) adapter.getView(3, null, null)).getText().toString());
        assertEquals("C1", ((TextView) adapter.getView(4, null, null).findViewById(R.id.passport_country)).getText().toString());
    }

    @Test
    public void countryListIsRebuiltForANewList() {
        CountryCodeAdapter adapter = new CountryCodeAdapter(Robolectric.buildActivity(FragmentActivity.class).get());
        // setCategories replaces the previous list: one header plus one row gives 2, and position
        // 1 is B1.
        adapter.setCategories(Arrays.asList(category("A", 2), category("C", 3)));
        assertEquals(7, adapter.getCount());
        adapter.setCategories(Arrays.asList(category("B", 1)));
        assertEquals(2, adapter.getCount());
        assertEquals("B1", ((TextView) adapter.getView(1, null, null).findViewById(R.id.passport_country)).getText().toString());
    }

    @Test
    public void collectionHelpersUseEveryArgument() {
        // concat joins every array argument in order, not only the first two.
        assertArrayEquals(new String[]{"a", "b", "c"}, CollectionUtils.concat(new String[]{"a"}, new String[]{"b"}, new String[]{"c"}));
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        counts.put("x", 1);
        counts.put("y", 2);
        // Only values passing the predicate are kept, so of 1 and 2 only 2 remains.
        assertEquals(Arrays.asList(2), CollectionUtils.filterValues(counts, null, (i, v) -> v > 1));
    }

    /**
     * Builds a section for the letter with countries letter1 to letterN and codes "+1" to "+N"; n
     * = 0 gives an empty section.
     */
    private static CountryCodeCategory category(String letter, int n) {
        CountryCodeCategory c = new CountryCodeCategory();
        c.letter = letter;
        c.countries = new java.util.ArrayList<>();
        for (int i = 1; i <= n; i++) {
            CountryCodeCategory.CountryAndCode cc = new CountryCodeCategory.CountryAndCode();
            cc.country = letter + i;
            cc.code = "+" + i;
            c.countries.add(cc);
        }
        return c;
    }

    @Test
    public void registryAndDeviceIdAndMonitor() {
        NetService service = new NetService() {
        };
        // Before registration the lookup returns null. The lookup after registration uses a new
        // NetWorkServiceType instance, so a match depends on the name "account" rather than on
        // object identity.
        ServiceRegistry registry = new ServiceRegistry();
        NetWorkServiceType type = new NetWorkServiceType("account");
        assertNull(registry.getService(type));
        registry.registerProvider(type, () -> service);
        assertSame(service, registry.getService(new NetWorkServiceType("account")));

        DeviceIdPlugin plugin = new DeviceIdPlugin();
        plugin.deviceId = "dev-1";
        // Observable.create runs the emitter, and toBlocking().single() fails unless exactly one
        // item, the plugin's device id, is emitted.
        assertEquals("dev-1", rx.Observable.create(DeviceIdEmitter.create(plugin)).toBlocking().single());

        ((RetrievePasswordModule) LoginModuleFactory.getInstance().getModule("retrieve_password"))
                .reportFailure(new ApiException("bad", RetrievePasswordModule.USERSET_ERROR_CODE_2, "t"));
        // The failure report is expected to be the most recent entry SkyEyeReporter holds, under
        // the retrieve-password user-set error path.
        String last = SkyEyeReporter.getReports().get(SkyEyeReporter.getReports().size() - 1);
        assertTrue(last, last.startsWith("biz_passport/retrieve_password/retrieve_password_userset_error"));
    }

    @Test
    public void singleButtonDialogShowsItsTextsAndDismissesOnMiddle() {
        // setup() brings the activity up to resumed, so its fragment manager can show the dialog.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final boolean[] clicked = {false};
        SingleButtonDialog dialog = SingleButtonDialog.Builder.create().setTopText("top").setMiddleText("go").setBottomText("bottom")
                .setMiddleClickListener(v -> clicked[0] = true).build();
        dialog.show(activity.getSupportFragmentManager(), "single");
        // Running the main looper commits the show transaction, so the dialog's view exists before
        // it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("top", ((TextView) dialog.getView().findViewById(R.id.txt_single_button_dialog_top)).getText().toString());
        dialog.getView().findViewById(R.id.btn_single_button_dialog_middle).performClick();
        // Running the looper again lets the dismissal commit, after which no fragment remains
        // under the tag "single".
        ShadowLooper.idleMainLooper();
        assertTrue(clicked[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("single"));
    }
}
