/*
 * Opens the SOS screen through ISosRouter and checks what it shows from the backend and the
 * location manager, and what its call buttons start and record. The tests run in name order (a_,
 * b_, c_): a_ has no car or contacts, b_ adds a car and one contact, and c_ adds two more contacts
 * so that more than one exists. waitFor polls because the screen fills its views after it opens.
 * open() goes through the router each time, so each test also covers the intent the router builds.
 */
package com.meituan.qcs.r.android.module.sos;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.sos.api.ISosRouter;
import com.meituan.qcs.r.android.module.sos.ui.SosActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SosActivityTest {

    /**
     * Runs at most 200 rounds of a 10 ms sleep plus a main-looper drain. It returns silently on
     * timeout, so a failure shows up only in the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static SosActivity open(String orderId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // show() starts SosActivity from the host. The shadow keeps that intent so the activity
        // can be built from it with its extras.
        ServiceLocator.getService(ISosRouter.class).show(host, orderId, "tencent");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SosActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SosActivity.class, intent).setup().get();
    }

    @Test
    public void a_withoutCarOrContactsBothBlocksHide() throws Exception {
        SosActivity activity = open("o0");
        // the router's intent for other callers reaches the same screen through its action
        Intent byAction = ServiceLocator.getService(ISosRouter.class).getIntent(activity, "o0", "tencent");
        // The intent is resolved through the package manager, so the check proves the manifest
        // maps the router's action to SosActivity.
        assertEquals(SosActivity.class.getName(),
                activity.getPackageManager().resolveActivity(byAction, 0).activityInfo.name);
        View car = activity.findViewById(R.id.ll_car_info);
        // The car block's visibility is set after the screen loads, so the test waits on it before
        // asserting. The contacts button is then read directly.
        waitFor(() -> car.getVisibility() == View.GONE);
        assertEquals(View.GONE, car.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_call_emergency_contacts).getVisibility());
    }

    @Test
    public void b_sosScreenShowsCarAndDialsAndRecordsCalls() throws Exception {
        LocalBackend backend = LocalBackend.getInstance();
        backend.putSosCar("ABC123", "White", "Sedan");
        backend.addEmergencyContact("Ann", "13800000001");
        com.meituan.qcs.android.location.client.QcsLocation fix = new com.meituan.qcs.android.location.client.QcsLocation("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.address = "1 Main Road";
        // The fix is pushed into the location manager before the screen opens, so its address is
        // what the location row must show.
        com.meituan.qcs.location.LocationManager2.getInstance().process(fix,
                new com.meituan.qcs.android.location.client.LocationOptions.Builder().build());
        SosActivity activity = open("o1");
        View contacts = activity.findViewById(R.id.tv_call_emergency_contacts);
        View plate = activity.findViewById(R.id.ll_sos_car_num);
        waitFor(() -> contacts.getVisibility() == View.VISIBLE && plate.getVisibility() == View.VISIBLE);
        assertEquals("1 Main Road", ((TextView) activity.findViewById(R.id.tv_sos_location_contnet)).getText().toString());
        // The plate ABC123 is split across three views: A in the province view, B in the city view
        // and C123 in the number view.
        assertEquals("A", ((TextView) activity.findViewById(R.id.tv_sos_car_info_content_province)).getText().toString());
        assertEquals("B", ((TextView) activity.findViewById(R.id.tv_sos_car_info_content_city)).getText().toString());
        assertEquals("C123", ((TextView) activity.findViewById(R.id.tv_sos_car_info_content_num)).getText().toString());

        // a dial button: dialer opens, call recorded with callType 2
        activity.findViewById(R.id.ll_call_110).performClick();
        // ACTION_DIAL with a tel: URI opens the dialer without placing a call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
        // one contact: dialed at once with callType 1
        contacts.performClick();
        assertEquals("tel:13800000001", shadowOf(activity).getNextStartedActivity().getDataString());
        // Call records arrive later, so the test waits for at least two. Each record is the order
        // id, call type and number joined by |, for example o1|2|110 for the dial button.
        waitFor(() -> backend.sosCalls().size() >= 2);
        assertTrue(backend.sosCalls().contains("o1|2|110"));
        assertTrue(backend.sosCalls().contains("o1|1|13800000001"));
    }

    @Test
    public void c_severalContactsArePickedFromTheDialog() throws Exception {
        LocalBackend.getInstance().addEmergencyContact("Bob", "13800000002");
        LocalBackend.getInstance().addEmergencyContact("Cy", "13800000003");
        SosActivity activity = open("o2");
        View contacts = activity.findViewById(R.id.tv_call_emergency_contacts);
        waitFor(() -> contacts.getVisibility() == View.VISIBLE);
        contacts.performClick();
        // With more than one contact, the click must show a chooser dialog instead of dialing.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // no number was dialed before a pick
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
