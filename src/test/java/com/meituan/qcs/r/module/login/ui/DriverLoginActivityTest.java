package com.meituan.qcs.r.module.login.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.driver.user.UserCenter;
import com.meituan.qcs.r.module.login.passport.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class DriverLoginActivityTest {

    @After
    public void logOut() {
        DriverManager.getInstance().reset();
    }

    private static void login(DriverLoginActivity page, String mobile, String code) {
        ((EditText) page.findViewById(R.id.et_login_mobile)).setText(mobile);
        ((EditText) page.findViewById(R.id.et_login_code)).setText(code);
        page.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aWrongNumberOrCodeIsRefusedOnThePage() {
        DriverLoginActivity page = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        TextView error = page.findViewById(R.id.tv_login_error);
        login(page, "12345", "1234");
        assertEquals(page.getString(R.string.passport_login_mobile_invalid), error.getText().toString());
        login(page, "13800000000", "12");
        assertEquals(page.getString(R.string.passport_login_failed), error.getText().toString());
    }

    @Test
    public void aValidLoginLogsTheDriverIn() throws InterruptedException {
        DriverLoginActivity page = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        login(page, "13800000000", "1234");
        for (int i = 0; i < 50 && !UserCenter.getInstance().getUserManager().isLogin(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(UserCenter.getInstance().getUserManager().isLogin());
        assertEquals("", ((TextView) page.findViewById(R.id.tv_login_error)).getText().toString());
    }
}
