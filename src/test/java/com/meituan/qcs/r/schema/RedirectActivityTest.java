/*
 * Starts RedirectActivity with app-scheme VIEW intents and checks where it forwards them. Each
 * test first stores the agreement flag in PreferenceStore, then reads the intents Robolectric
 * recorded as started. A grab-order link must open GrabOrderActivity with the parsed order and the
 * broadcast flag. A VIEW intent with no data must close without starting anything. A trip link
 * must start the workbench home plus an intent that resolves to the on-road Flutter container.
 */
package com.meituan.qcs.r.schema;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerOnRoadActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.neworder.grab.GrabOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: an app-scheme link opens RedirectActivity, which hands it to the app's router and on to its page. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class RedirectActivityTest {

    @Test
    public void grabOrderLinkOpensTheGrabPageAndALinkWithoutUriJustCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the agreement as accepted. QcsRouterTest shows that without this flag a route
        // opens the splash instead.
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("meituanqcsr://www.qcs/GrabOrder?needBroadcast=true&order=" + Uri.encode("{\"orderId\":\"r-1\"}")));
        // resolveActivity confirms that the manifest sends this scheme and host to
        // RedirectActivity.
        assertEquals("the manifest takes the app scheme", RedirectActivity.class.getName(),
                view.resolveActivity(app.getPackageManager()).getClassName());

        Activity redirect = Robolectric.buildActivity(RedirectActivity.class, view).setup().get();
        assertTrue(redirect.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GrabOrderActivity.class.getName(), next.getComponent().getClassName());
        // orderId "r-1" comes from the JSON in the order parameter, parsed into an
        // AcceptableOrder.
        assertEquals("r-1", ((AcceptableOrder) next.getParcelableExtra(GrabOrderActivity.EXTRA_NEW_ORDER)).orderId);
        assertTrue(next.getBooleanExtra(GrabOrderActivity.EXTRA_NEW_ORDER_NEED_BROADCAST, false));

        // For a VIEW intent without data, the activity finishes and nothing is started, so the
        // next started intent is null.
        Activity empty = Robolectric.buildActivity(RedirectActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        assertTrue(empty.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tripLinkOpensTheHomeAndTheTripPageOnIt() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanqcsr://www.qcs/waybillInTrip?orderId=w-1&type=2"));
        Robolectric.buildActivity(RedirectActivity.class, view).setup();
        // One link starts two intents. The first one read here is the trip page and the second is
        // the home.
        Intent trip = shadowOf(app).getNextStartedActivity();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(FlutterContainerWorkbenchActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(FlutterContainerOnRoadActivity.class.getName(), trip.resolveActivity(app.getPackageManager()).getClassName());
        // The page route and its params travel as a FlutterRouterConfig under the "flutter_config"
        // extra.
        FlutterRouterConfig page = (FlutterRouterConfig) trip.getSerializableExtra("flutter_config");
        assertEquals("waybillInTrip", page.getPageRoute());
        assertEquals("w-1", page.getPageParams().get("orderId"));
        // type=2 is expected back as the integer 2, not the string "2".
        assertEquals(2, page.getPageParams().get("type"));
    }
}
