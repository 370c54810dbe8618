/*
 * Checks the native navigation router, looked up through ServiceLocator after Magnet.init.
 * showNavigation starts NavigationActivity with the destination, and finishNavigation both calls
 * NaviPageManager's navigationFinisher and finishes the open page. The intent recorded on the
 * shadow application is reused to build the page, so the page reads exactly what the router put in
 * it.
 */
package com.meituan.qcs.r.module.navigation;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.navigation.page.NaviPageManager;
import com.meituan.qcs.r.module.navigation.page.NavigationActivity;
import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.navigation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The navigation router opens the native navigation page and closes it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationRouterJobTest {

    @Test
    public void showNavigationOpensTheDestinationAndFinishNavigationClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        INavigationRouter router = ServiceLocator.getService(INavigationRouter.class);
        // The arguments are latitude, longitude, destination name and address, in that order, as
        // the location text below shows.
        router.showNavigation(app, 31.23, 121.47, "Station", "1 Main Road");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), started.getComponent().getClassName());
        NavigationActivity page = Robolectric.buildActivity(NavigationActivity.class, started).setup().get();
        // the router hands on the destination and its coordinates to the native page
        assertEquals("Station", ((TextView) page.findViewById(R.id.navigation_dest_name)).getText().toString());
        assertEquals("1 Main Road", ((TextView) page.findViewById(R.id.navigation_dest_address)).getText().toString());
        // The page joins latitude and longitude with a comma: 31.23 and 121.47 become
        // 31.23,121.47.
        assertEquals("31.23,121.47", ((TextView) page.findViewById(R.id.navigation_dest_location)).getText().toString());

        AtomicInteger hostFinishes = new AtomicInteger();
        // The finisher is a public field, replaced here with a counter so the host's part of
        // finishing can be counted.
        NaviPageManager.getInstance().navigationFinisher = hostFinishes::incrementAndGet;
        router.finishNavigation();
        // finishNavigation calls the host finisher exactly once and also finishes the page itself.
        assertEquals(1, hostFinishes.get());
        assertTrue(page.isFinishing());
    }
}
