/*
 * Drives the developer page end to end: it resolves the intent handed out by the setting hook
 * service, starts the activity that intent resolves to, and presses that page's controls in order.
 * Each step checks an outward effect: the next started activity and its Flutter route extra, a
 * stored preference, a process kill recorded by ShadowProcess, and clipboard text. All steps share
 * one application and one DevActivity, and the context and Magnet setup come before any service
 * lookup.
 */
package com.meituan.qcs.r.module.dev;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.RadioGroup;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.setting.ISettingHookConfig;
import com.meituan.qcs.r.module.dev.core.ExceptionListener;
import com.meituan.qcs.r.module.dev.ui.DevActivity;
import com.meituan.qcs.r.module.dev.ui.DevQATestActivity;
import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.qcs.r.module.toolkit.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings' developer intent opens the dev page; its buttons open their pages and keep their switches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevPageJobTest {

    @Test
    public void settingsDevIntentOpensTheDevPageAndItsHandlersRun() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        // Resolving through the package manager on the next line checks that the manifest maps
        // this intent to DevActivity, instead of only reading a class name from the intent.
        Intent intent = ServiceLocator.getService(ISettingHookConfig.class).getSettingIntent(app);
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(DevActivity.class.getName(), target.activityInfo.name);

        // setup() runs create, start and resume, so the views exist before they are clicked.
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, intent).setup().get();
        dev.findViewById(R.id.dev_ultrasonic).performClick();
        // getNextStartedActivity removes the recorded intent, so each later call returns the next
        // one started.
        Intent page = shadowOf(dev).getNextStartedActivity();
        assertEquals("ultrasonicDataPage", ((FlutterRouterConfig) page.getSerializableExtra("flutter_config")).getPageRoute());
        ((RadioGroup) dev.findViewById(R.id.dev_flutter_switch)).check(R.id.btn_flutter_close);
        // The default passed here is 0, so the assertion fails if selecting the close button wrote
        // nothing; a written -1 makes it pass.
        assertEquals(-1, app.getSharedPreferences(ExceptionListener.PREFS, Context.MODE_PRIVATE).getInt("flutter_page", 0));

        // restart: the app's process is killed a second later
        dev.findViewById(R.id.dev_restart).performClick();
        // The kill is posted with a delay on the main looper: it has not happened right after the
        // click, and idling the looper by one second runs it.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Clears the recorded kill so that it does not show up in later checks in the same
        // process.
        ShadowProcess.clearKilledProcesses();

        dev.findViewById(R.id.dev_qa_test).performClick();
        Intent qa = shadowOf(dev).getNextStartedActivity();
        assertEquals(DevQATestActivity.class.getName(), qa.getComponent().getClassName());
        // The JSON is pushed under the page's Horn type before the page is built, so a long press
        // on the horn view can copy exactly this text, checked at the end.
        Horn.push(DevQATestActivity.HORN_TYPE, "{\"workOffLocUploadMin\":5}");
        DevQATestActivity qaPage = Robolectric.buildActivity(DevQATestActivity.class, qa).setup().get();
        qaPage.findViewById(R.id.dev_qa_horn).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("{\"workOffLocUploadMin\":5}", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
