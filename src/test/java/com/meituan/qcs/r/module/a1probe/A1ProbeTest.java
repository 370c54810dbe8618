package com.meituan.qcs.r.module.a1probe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.driver.user.UserCenter;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.setting.ISettingHookConfig;
import com.meituan.qcs.r.module.login.passport.R;
import com.meituan.qcs.r.module.login.ui.DriverLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "appstart.isolated")
public class A1ProbeTest {

    @Test
    public void probeLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.meituan.qcs.r.module.toolkit.PreferenceStore.getDefault().commitBoolean(com.meituan.qcs.r.module.splash.utils.AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        DriverLoginActivity page = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_login_mobile)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_login_code)).setText("1234");
        page.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 50 && !UserCenter.getInstance().getUserManager().isLogin(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Intent next = shadowOf(page).getNextStartedActivity();
        System.out.println("PROBE login next=" + next + " driverToken=" + DriverManager.getInstance().getDriver().getToken() + " mt=" + DriverManager.getInstance().getDriver().getMtToken());
        // passport avatar-type update with unchanged passport token
        com.meituan.passport.UserCenter pc = com.meituan.passport.UserCenter.getInstance(app);
        System.out.println("PROBE passport login=" + pc.isLogin() + " token=" + (pc.isLogin() ? pc.getUser().token : null));
        com.meituan.qcs.r.module.login.api.baseservice.ILoginService ls = ServiceLocator.getService(com.meituan.qcs.r.module.login.api.baseservice.ILoginService.class);
        System.out.println("PROBE loginType=" + ls.getLoginType2() + " hasPw=" + ls.getHasPassword());
        System.out.println("PROBE observers=" + pc.eventPublishSubject.hasObservers() + " ctx=" + com.meituan.qcs.r.module.toolkit.ContextHolder.context + " listener=" + com.meituan.qcs.r.module.login.passport.util.KickOutProcessor.getIPassPortAccountListener());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        if (pc.isLogin()) {
            com.meituan.passport.pojo.User u = pc.getUser();
            u.token = "changed";
            pc.updateUserInfo(u);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
            System.out.println("PROBE changed: driver login=" + DriverManager.getInstance().getDriver().isLogin() + " next=" + shadowOf(home).getNextStartedActivity() + " passport=" + pc.isLogin());
        }
        if (false) {
            pc.updateUserInfo(pc.getUser());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
            System.out.println("PROBE after update driver login=" + DriverManager.getInstance().getDriver().isLogin());
        }
    }

    @Test
    public void probeDev() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ISettingHookConfig c = ServiceLocator.getService(ISettingHookConfig.class);
        Intent i = c.getSettingIntent(app);
        ResolveInfo ri = app.getPackageManager().resolveActivity(i, 0);
        System.out.println("PROBE dev intent=" + i + " resolves=" + (ri == null ? null : ri.activityInfo.name) + " enabled=" + c.isEnabled());
    }
}
