/*
 * Checks that picking an environment on the dev screen repoints the Retrofit base URL and the web
 * gateway and sets the web debug flag. It also checks that a request through the client still
 * succeeds after the switch. The activity is built fresh for each test. Teardown destroys it and
 * restores the release environment, base URL and client, because that gateway state is static and
 * would otherwise carry into other tests.
 */
package com.meituan.qcs.r.module.dev;

import android.app.Application;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.module.dev.ui.DevActivity;
import com.meituan.qcs.r.module.knb.KnbEnvironment;
import com.meituan.qcs.r.module.login.network.api.IAuthService;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.retrofitfactory.QcsRetrofitFactory;
import com.meituan.qcs.r.module.toolkit.ContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Dev screen environment switch: API gateway, web gateway and test flags follow the picked environment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevEnvironmentSwitchTest {

    private ActivityController<DevActivity> controller;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        controller = Robolectric.buildActivity(DevActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        DevEnvironmentManager.getInstance().setNetEnvironment(NetEnvironment.RELEASE);
        QcsRetrofitFactory.setBaseUrl("https://api.prod.example/r/api/");
        ApiClient.getInstance().reset();
    }

    /**
     * Clicks each radio button whose tag is the given constant. Comparing by identity works
     * because enum constants are single instances.
     */
    private void tap(NetEnvironment env) {
        RadioGroup group = (RadioGroup) controller.get().findViewById(R.id.dev_env_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            View button = group.getChildAt(i);
            if (button.getTag() == env) {
                button.performClick();
            }
        }
    }

    @Test
    public void switchingEnvironmentRepointsApiAndWebGateways() {
        // STAGE uses http for the API but https for the web gateway and leaves web debug off. DEV
        // uses http for both and turns web debug on.
        tap(NetEnvironment.STAGE);
        assertEquals(NetEnvironment.STAGE, DevEnvironmentManager.getInstance().getNetEnvironment());
        assertEquals("http://api.stage.example/r/api/", QcsRetrofitFactory.getBaseUrl());
        assertEquals("https://web.stage.example", KnbEnvironment.getWebUrl());
        assertFalse(KnbEnvironment.isDebug());
        TextView current = (TextView) controller.get().findViewById(R.id.dev_env_current);
        assertTrue(current.getText().toString().startsWith("STAGE"));
        // The auth service created from the client after the switch must return a successful
        // response.
        assertTrue(ApiClient.getInstance().create(IAuthService.class).setTokenCall("t", "d", 1).toBlocking().first().isSuccessful());
        tap(NetEnvironment.DEV);
        assertEquals("http://api.dev.example/r/api/", QcsRetrofitFactory.getBaseUrl());
        assertEquals("http://web.dev.example", KnbEnvironment.getWebUrl());
        assertTrue(KnbEnvironment.isDebug());
    }
}
