/*
 * Exercises the device self-check page and its abnormal-item adapter under Robolectric. A helper
 * sets the location permission, both location providers, a location fix with a chosen accuracy and
 * the active network. The page is then opened through the detection router and polled until its
 * recheck button shows. The first test reads the grouped problem rows, taps each one to see which
 * settings screen it opens, follows in-app and web tags, then fixes the device and rechecks. The
 * other tests drive the adapter directly to check row order, tags, jump arrows and dividers.
 */
package com.meituan.qcs.r.module.detection;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.detection.api.DetectionRouter;
import com.meituan.qcs.r.module.detection.model.AbnormalCategory;
import com.meituan.qcs.r.module.detection.model.AbnormalDetail;
import com.meituan.qcs.r.module.detection.ui.DetectionActivity;
import com.meituan.qcs.r.module.detection.ui.list.DetectionAbnormalListAdapter;
import com.meituan.qcs.r.module.toolkit.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device self-check page, from the module router to its result list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetectionJobTest {
    private Application app;
    /**
     * The network info that is active at setup, kept so device() can restore a connected state
     * after setting none.
     */
    private NetworkInfo connected;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        connected = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /**
     * Polls up to 100 times: it sleeps 10 ms, then runs main-looper tasks due within the next 100
     * ms so delayed posts from the check complete. It gives up without error.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Sets every input the self-check reads. Both providers follow the gps flag, and a fix at a
     * fixed position with the given accuracy, shown later in metres, goes through
     * LocationManager2. A null active network means no connection.
     */
    private void device(boolean permission, boolean gps, float accuracy, boolean network) {
        if (permission) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, gps);
        QcsLocation fix = new QcsLocation("gps");
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setAccuracy(accuracy);
        LocationManager2.getInstance().process(fix, new LocationOptions.Builder().build());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network ? connected : null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void selfCheckListsTheProblemsAndEachOpensItsSettings() throws Exception {
        // No permission, GPS off, 500 m accuracy and no network produce four problems in two
        // groups.
        device(false, false, 500f, false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.getService(DetectionRouter.class).launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        DetectionActivity page = Robolectric.buildActivity(DetectionActivity.class, intent).setup().get();
        View recheck = page.findViewById(R.id.btn_recheck);
        waitFor(recheck::isShown);

        assertEquals("Problems were found", text(page.getWindow().getDecorView(), R.id.tv_detection_result));
        RecyclerView list = page.findViewById(R.id.rcy_detection_abnormal);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Measuring and laying out the list by hand makes RecyclerView bind its view holders;
        // without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows that have a type label are group headers and are marked with "#"; the others
            // are problem messages.
            rows.add(row.findViewById(R.id.tv_detection_type) != null ? "# " + text(row, R.id.tv_detection_type)
                    : text(row, R.id.tv_abnormal_message));
        }
        assertEquals(Arrays.asList("# Location", "Location permission is not granted", "GPS is turned off",
                "The position is inaccurate (±500 m)", "# Network", "The network is unavailable"), rows);

        // One expected settings action per row, with null for headers, which are skipped. For
        // example, row 2 (GPS off) opens location source settings, while the permission, accuracy
        // and network rows open app details.
        String[] expected = {null, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, null, Settings.ACTION_APPLICATION_DETAILS_SETTINGS};
        for (int i = 1; i < expected.length; i++) {
            if (expected[i] == null) {
                continue;
            }
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(expected[i], shadowOf(page).getNextStartedActivity().getAction());
        }

        // onItemClick takes its target from the clicked view's tag. An app-scheme address becomes
        // an intent limited to this package, with the address as data. A web address is passed to
        // the web view activity in its URL extra.
        View linked = new View(page);
        linked.setTag("meituanqcsr://www.meituan.com/account");
        page.onItemClick(list, 0, linked);
        Intent inApp = shadowOf(page).getNextStartedActivity();
        assertEquals(app.getPackageName(), inApp.getPackage());
        assertEquals("meituanqcsr://www.meituan.com/account", inApp.getDataString());
        linked.setTag("https://help.example/gps");
        page.onItemClick(list, 0, linked);
        assertEquals("https://help.example/gps", shadowOf(page).getNextStartedActivity()
                .getStringExtra(com.meituan.qcs.r.module.knb.view.WebViewActivity.EXTRA_URL));

        // With every input fixed, a recheck hides the button at once and shows it again when done.
        // It then reports all normal and hides the problem list.
        device(true, true, 10f, true);
        recheck.performClick();
        assertFalse(recheck.isShown());
        waitFor(recheck::isShown);
        assertEquals("All items are normal", text(page.getWindow().getDecorView(), R.id.tv_detection_result));
        assertEquals(View.GONE, list.getVisibility());
        View items = page.findViewById(R.id.ll_item_container);
        assertEquals("Normal", text(items, R.id.tv_detection_item_status));
    }

    /**
     * Builds a category whose second argument is the lower-cased type and whose details sit in a
     * mutable list.
     */
    private static AbnormalCategory category(String type, AbnormalDetail... details) {
        AbnormalCategory c = new AbnormalCategory(type, type.toLowerCase());
        c.details = new ArrayList<>(Arrays.asList(details));
        return c;
    }

    /** Rows per group, each row's tap target (tag) and jump arrow, and where dividers go. */
    @Test
    public void abnormalRowsCarryTheirTapTargets() {
        DetectionAbnormalListAdapter adapter = new DetectionAbnormalListAdapter(app);
        adapter.setCategories(new ArrayList<>(Arrays.asList(
                category("LOCATION_CHECK",
                        new AbnormalDetail("a", "GPS", "https://help/gps"),
                        new AbnormalDetail("b", "gps", "https://help/b"),
                        new AbnormalDetail("c", "OTHER", null)),
                category("EMPTY"),
                category("NETWORK_CHECK", new AbnormalDetail("d", "X", "https://help/net")),
                category("ACCOUNT", new AbnormalDetail("e", null, "meituanqcsr://www.meituan.com/account"),
                        new AbnormalDetail("f", null, null)))));
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(app));
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View jump = holder.itemView.findViewById(R.id.iv_jump);
            tags.add(jump == null ? "header" : holder.itemView.getTag() + (jump.getVisibility() == View.VISIBLE ? ">" : ""));
        }
        // Expected rows: the EMPTY group adds no header. The exact type "GPS" tags its row GPS,
        // while lower-case "gps" falls back to its link. The NETWORK_CHECK detail is tagged
        // NETWORK. A detail with no link keeps its type (OTHER) or, with no type, the group name
        // (ACCOUNT), and only those two rows lack the arrow.
        assertEquals(Arrays.asList("header", "GPS>", "https://help/b>", "OTHER", "header", "NETWORK>",
                "header", "meituanqcsr://www.meituan.com/account>", "ACCOUNT"), tags);
        // A divider follows every row except the last in each group: positions 3 (OTHER), 5
        // (NETWORK) and 8 (last ACCOUNT row). An index one past the end reports no divider.
        boolean[] dividers = new boolean[adapter.getItemCount()];
        for (int i = 0; i < dividers.length; i++) {
            dividers[i] = adapter.hasDivider(i);
        }
        assertTrue(Arrays.equals(new boolean[]{true, true, true, false, true, false, true, true, false}, dividers));
        assertFalse(adapter.hasDivider(dividers.length));
    }

    /** The same list handed in again, as a refresh does, keeps its rows and is left intact. */
    @Test
    public void sameCategoriesHandedInAgainKeepTheirRows() {
        DetectionAbnormalListAdapter adapter = new DetectionAbnormalListAdapter(app);
        List<AbnormalCategory> categories = new ArrayList<>(Arrays.asList(
                category("NETWORK_CHECK", new AbnormalDetail("d", "X", "https://help/net"))));
        adapter.setCategories(categories);
        adapter.setCategories(categories);
        // One header plus one row. The second call with the same list neither duplicates rows nor
        // changes the caller's list.
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, categories.size());
    }
}
