package com.dianping.base.push.pushservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import android.net.*;
import com.dianping.base.push.backend.PushServer;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushComponentsTest {
    @Test
    public void startReceiverStoresTagAndStartsPushOnlyWhenOnline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        new PushStartReceiver().onReceive(app, new Intent().putExtra("pushTag", "driver"));
        assertEquals("driver", PushPreferences.getInstance(app).getString("pushTag", ""));
        assertEquals(PushController.STATE_WAITING_NETWORK, PushController.getState());

        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        new PushStartReceiver().onReceive(app, new Intent().putExtra("pushTag", "driver2"));
        assertEquals(PushController.STATE_STARTED, PushController.getState());
        assertEquals("driver2", PushServer.get().tagOf(app.getPackageName()));
    }

    @Test
    public void clickTrampolineOpensTheUrlInItsOwnPackageAndReportsTheClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushController.startPush(app, "t");
        String detail = "{\"url\":\"dpmtpush://push/order?id=7\",\"groupid\":\"g1\",\"pushmsgid\":\"m1\",\"pushchannel\":3}";
        Intent intent = new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("dpmtpush").appendPath("push")
                .appendQueryParameter("detail", detail).build());
        HWPushDetailActivity activity = Robolectric.buildActivity(HWPushDetailActivity.class, intent).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("dpmtpush://push/order?id=7", started.getDataString());
        assertEquals(app.getPackageName(), started.getPackage());
        assertTrue(activity.isFinishing());

        List<String> reports = PushServer.get().reportsOf(app.getPackageName());
        for (int i = 0; i < 250 && (reports.isEmpty() || !reports.get(reports.size() - 1).contains("\"pushmsgid\":\"m1\"")); i++) {   // sent on the push thread, maybe after an earlier click's
            Thread.sleep(20);
            reports = PushServer.get().reportsOf(app.getPackageName());
        }
        JSONObject report = new JSONObject(reports.get(reports.size() - 1));
        assertEquals(201, report.getInt("type"));
        assertEquals("m1", report.getJSONObject("info").getString("pushmsgid"));
        assertEquals(3, report.getJSONObject("info").getInt("type"));
    }

    @Test
    public void clickWithoutUrlOpensTheDefaultPage() {
        String detail = "{\"groupid\":\"g2\",\"pushmsgid\":\"m2\"}";
        Intent intent = new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("dpmtpush").appendPath("push")
                .appendQueryParameter("detail", detail).build());
        HWPushDetailActivity activity = Robolectric.buildActivity(HWPushDetailActivity.class, intent).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushController.PushDefaults.getDefaultUrl(), started == null ? null : started.getDataString());
    }
}
