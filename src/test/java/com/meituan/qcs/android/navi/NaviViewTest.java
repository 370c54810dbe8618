/*
 * Builds the SDK-independent navigation view with the Tencent type through four constructor forms
 * and checks the SDK car view it hosts. The first test drives the lifecycle and forwards a map
 * mode through the view settings to the car view. It then runs a route search that the SDK
 * refuses, reported as begin, error and complete in that order, and finally destroys the view. The
 * other tests check type selection from code, from a layout attribute, and the rejection of an
 * unknown type.
 */
package com.meituan.qcs.android.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.android.map.AbstractMapView;
import com.meituan.qcs.android.navi.base.callback.RouteSearchFailCallback;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.car.NaviMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The SDK-independent navigation view hosting the Tencent navigation SDK's view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviViewTest {

    @Test
    public void tencentNaviViewForwardsSettingsAndRefusedRouteSearch() {
        Application app = RuntimeEnvironment.getApplication();
        NaviView naviView = new NaviView(app, NaviView.TYPE_TENCENT, AbstractMapView.Platform.FLUTTER, null);
        // Create, start and resume run in activity order before the view is used.
        naviView.onCreate(null);
        naviView.onStart();
        naviView.onResume();

        assertEquals(NaviSDKType.TENCENT, naviView.getType());
        assertTrue(naviView.getView() instanceof CarNaviView);
        CarNaviView car = (CarNaviView) naviView.getView();
        // Setting 3D navigation on the settings object reaches the car view as its 3D heading-up
        // mode, and the setting reads back unchanged.
        naviView.getNaviViewSetting().setMapMode(NaviMapMode.NAVIGATION_3D);
        assertEquals(NaviMode.MODE_3DCAR_TOWARDS_UP, car.getNaviMode());
        assertEquals(NaviMapMode.NAVIGATION_3D, naviView.getNaviViewSetting().getMapMode());

        // the SDK's map key check refuses (no key is made), so the search fails with its code
        List<String> events = new ArrayList<>();
        // The result callbacks are posted to the main looper, so it is idled before the order is
        // checked. The error comes between begin and complete, with the SDK's code 2006.
        naviView.getNavigator().planPoiRouteWithFallback(new PoiLatLng(31.23, 121.47), new PoiLatLng(31.30, 121.50),
                new RouteSearchFailCallback() {
                    @Override
                    public void onBeginToSearchRoute() {
                        events.add("begin");
                    }

                    @Override
                    public void onSearchRouteSuccess(List<NaviRouteInfo> routes) {
                        events.add("success");
                    }

                    @Override
                    public void onSearchRouteComplete() {
                        events.add("complete");
                    }

                    @Override
                    public void onSearchRouteError(NaviError error) {
                        events.add("error " + error.errorCode);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[begin, error 2006, complete]", events.toString());
        // After the failed search there is no valid route and no navigation, but the lock-car
        // controller already exists.
        assertFalse(naviView.getNavigator().isRouteValid());
        assertFalse(naviView.getNavigator().isNavigating());
        assertNotNull(naviView.getLockCar());

        // After destroyNaviView(true), the enlarged-intersection aspect ratio reads -1.
        naviView.destroyNaviView(true);
        assertEquals(-1.0f, naviView.getEnlargedIntersectionAspectRatio(), 0f);
    }

    @Test
    public void typeGivenInCodeWithAPlatformSelectsThatSdk() {
        NaviView naviView = new NaviView(RuntimeEnvironment.getApplication(), NaviView.TYPE_TENCENT, AbstractMapView.Platform.NATIVE);
        assertEquals(NaviSDKType.TENCENT, naviView.getType());
    }

    @Test
    public void typeGivenInTheLayoutIsRead() {
        android.util.AttributeSet attrs = org.robolectric.Robolectric.buildAttributeSet()
                .addAttribute(R.attr.naviType, String.valueOf(NaviView.TYPE_TENCENT)).build();
        NaviView naviView = new NaviView(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(NaviSDKType.TENCENT, naviView.getType());
    }

    @Test(expected = RuntimeException.class)
    public void unknownNaviTypeIsRejected() {
        // 7 is not a known type, and the constructor throws a RuntimeException.
        new NaviView(RuntimeEnvironment.getApplication(), 7);
    }
}
