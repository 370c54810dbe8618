package com.meituan.qcs.r.android.hack;

import android.os.Handler;
import android.os.Message;

import com.meituan.qcs.r.android.hack.fixh.HCallbackStub;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertSame;

/** The app start hooks the main thread's handler; a crashing service-args message is swallowed. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class HCrashGuardJobTest {

    @Test
    public void crashInAServiceArgsMessageIsCaughtByTheHook() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();

        Object thread = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.app.ActivityThread"), "currentActivityThread");
        Handler h = ReflectionHelpers.getField(thread, "mH");
        assertSame(HCallbackStub.getInstance(), ReflectionHelpers.getField(h, "mCallback"));
        // no service record behind it: the framework's handling throws, the hook keeps the process alive
        h.dispatchMessage(Message.obtain(h, HCallbackStub.serviceArgsCode, new Object()));
    }
}
