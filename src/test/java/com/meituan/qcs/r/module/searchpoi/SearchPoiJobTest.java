/*
 * Drives the POI search screen through its router intent, with the located city set to Shanghai.
 * The first test types a keyword, waits for the backend list, taps the first row, and reads the
 * PoiLocation returned under "extra_key_poi". The second test opens SelectCityActivity from the
 * city label, picks and confirms another city, and hands the picker's result back by hand. It then
 * checks that a new search uses that city. Each test first initialises ContextHolder and Magnet,
 * because the router is looked up through ServiceLocator.
 */
package com.meituan.qcs.r.module.searchpoi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.r.module.searchpoi.ui.SearchPoiActivity;
import com.meituan.qcs.r.module.searchpoi.ui.SelectCityActivity;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.module.widgets.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** POI search screen: keyword -> POI list from the backend -> pick -> extra_key_poi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchPoiJobTest {

    /**
     * Polls done up to 150 times, sleeping 20 ms and running the main looper each time, for about
     * 3 s. On timeout it returns quietly, so the assertion that follows is what fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchedPoiIsSubmittedAndReturnedToTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        LocationManager2.getInstance().setCityInfo(new CityInfo("310100", "Shanghai", "sh"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = ServiceLocator.getService(SearchPoiRouter.class).getSearchPoiIntent(caller, 0, 2);

        SearchPoiActivity page = Robolectric.buildActivity(SearchPoiActivity.class, intent).setup().get();
        assertEquals("Shanghai", ((TextView) page.findViewById(com.meituan.qcs.r.module.searchpoi.R.id.tv_city_name)).getText().toString());
        ((EditText) page.findViewById(com.meituan.qcs.r.module.searchpoi.R.id.et_search_poi)).setText("People Square");
        // Typing the keyword alone starts the search; the list fills with no further action.
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(com.meituan.qcs.r.module.searchpoi.R.id.list_poi)).getRefreshableView();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        // RecyclerView gets no real layout pass in this environment. Measuring and laying it out
        // creates the row views so that findViewHolderForAdapterPosition(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The page finishes after the tap asynchronously, so this waits for it.
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        PoiLocation poi = (PoiLocation) shadowOf(page).getResultIntent().getSerializableExtra("extra_key_poi");
        assertEquals("People Square", poi.name);
        // The address is the city name, a space, then the POI name: "Shanghai" + " " + "People
        // Square".
        assertEquals("Shanghai People Square", poi.address);
    }

    /** Tapping the city on the search page opens the picker; the typed city, checked online and confirmed, becomes the search city. */
    @Test
    public void cityPickedFromTheSearchPageBecomesItsSearchCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        LocationManager2.getInstance().setCityInfo(new CityInfo("310100", "Shanghai", "sh"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class,
                ServiceLocator.getService(SearchPoiRouter.class).getSearchPoiIntent(caller, 0, 2)).setup().get();
        search.findViewById(com.meituan.qcs.r.module.searchpoi.R.id.tv_city_name).performClick();
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());

        SelectCityActivity page = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        ((EditText) page.findViewById(com.meituan.qcs.r.module.searchpoi.R.id.et_search)).setText("Hangzhou");
        // The search results list is the root view of the fragment placed in
        // fragment_search_result.
        RecyclerView list = (RecyclerView) page.getSupportFragmentManager()
                .findFragmentById(com.meituan.qcs.r.module.searchpoi.R.id.fragment_search_result).getView();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // not the located city: the driver confirms it
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // button1 is the dialog's positive button, which confirms the city.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Hangzhou", shadowOf(page).getResultIntent().getStringExtra(SelectCityActivity.EXTRA_SELECTED_CITY_NAME));

        // Results are not delivered between activities automatically here. This hands the picker's
        // result intent to the search page.
        shadowOf(search).receiveResult(pick, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertEquals("Hangzhou", ((TextView) search.findViewById(com.meituan.qcs.r.module.searchpoi.R.id.tv_city_name)).getText().toString());
        ((EditText) search.findViewById(com.meituan.qcs.r.module.searchpoi.R.id.et_search_poi)).setText("West Lake");
        RecyclerView pois = ((PullToRefreshRecyclerView) search.findViewById(com.meituan.qcs.r.module.searchpoi.R.id.list_poi)).getRefreshableView();
        waitFor(() -> pois.getAdapter().getItemCount() > 0);
        pois.measure(0, 0);
        pois.layout(0, 0, 1000, 2000);
        pois.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(search::isFinishing);
        // The same city-plus-name address rule now gives "Hangzhou West Lake".
        assertEquals("Hangzhou West Lake", ((PoiLocation) shadowOf(search).getResultIntent().getSerializableExtra("extra_key_poi")).address);
    }
}
