/*
 * Shows an incoming order on a full-screen page with a map. A static entry point builds an intent
 * that carries the AcceptableOrder and a broadcast flag, and setupFromIntent reads it back on
 * create or on a new intent. setupFromIntent places the order fragment, then setupMap puts markers
 * through an OrderMapController, and planRoute asks the NaviView's navigator for a route. The
 * result comes back through GrabRouteCallback, which fits the camera and may draw a
 * traffic-colored polyline. The dispatch queue is paused in onCreate and resumed in onDestroy,
 * which also releases the map controller.
 */
package com.meituan.qcs.r.neworder.grab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.factory.CameraUpdateFactory;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.meituan.qcs.android.map.model.RestrictBounds;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.callback.RouteSearchFailCallback;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.TrafficStatus;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.dispatchqueue.internal.DispatchQueue;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;
import com.meituan.qcs.r.navigation.NavigationComponent;
import com.meituan.qcs.r.navigation.fragment.NaviMapFragment;
import com.meituan.qcs.r.neworder.NewOrderConfig;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.lbs.OrderMapController;
import com.meituan.qcs.r.neworder.report.NewOrderReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GrabOrderActivity extends BaseActivity implements GrabOrderFragment.OrderGrabListener {
    /**
     * Most methods here check it first: when PatchProxy reports a replacement for that method, the
     * call is dispatched to it and the body below is skipped, returning the dispatched value where
     * the method has one.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Tag under which the order fragment is added, so it can be looked up again after the activity
     * is recreated.
     */
    public static final String TAG_NEW_ORDER_FRAGMENT = "tag_new_order_fragment";
    /**
     * Intent extra keys read back in setupFromIntent: the order is a Parcelable, and the broadcast
     * flag is a boolean that reads as false when absent.
     */
    public static final String EXTRA_NEW_ORDER = "extra_new_order";
    public static final String EXTRA_NEW_ORDER_NEED_BROADCAST = "extra_new_order_need_broadcast";
    private static final String TAG = "GrabOrderActivity";

    /**
     * Taken from the map fragment in setupMap and null until then, so planRoute and the drawing
     * methods return early without it.
     */
    @Nullable
    private NaviView naviMap;
    /**
     * Created per order in setupMap and released in onNewIntent and onDestroy; it stays null if
     * setupMap returns before creating it.
     */
    private OrderMapController orderMapController;
    /**
     * Wall-clock millis set in onCreate; onDestroy measures the page's lifetime from it.
     */
    private long startTime;

    /**
     * Looked up lazily and cached by isCurrentLocationStart; if the locator has no such service it
     * stays null and the lookup is retried on the next call.
     */
    @Nullable
    private NewOrderConfig newOrderConfig;
    /**
     * Resolved once in the constructor and may be null, which onCreate allows for by skipping
     * prepare.
     */
    @Nullable
    private INavigationRouter navigationRouter;

    public GrabOrderActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "8459d4d96f2ddd0f1fcbaf0c26196cd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "8459d4d96f2ddd0f1fcbaf0c26196cd2");
            return;
        }
        startTime = 0L;
        navigationRouter = ServiceLocator.getService(INavigationRouter.class);
    }

    /**
     * Opens the page from any context, first through a one-shot PendingIntent; a direct
     * startActivity is the fallback, and a failure there is only logged.
     */
    public static void showNewOrder(@NonNull Context context, @NonNull AcceptableOrder newOrder,
                                    boolean needBroadcast) {
        Object[] objArr = {context, newOrder, needBroadcast ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
                "1515f29743ba2c0eeae932fa57f3b62f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
                    "1515f29743ba2c0eeae932fa57f3b62f");
            return;
        }
        Intent intent = buildOrderIntent(context, newOrder, needBroadcast);

        try {
            QcsLogger.i(TAG, "try show order " + newOrder.orderId);
            // Request code 1. Only CanceledException falls back to startActivity, so other
            // exceptions from send propagate to the caller.
            PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT).send();
            return;
        } catch (PendingIntent.CanceledException e) {
            QcsLogger.e(TAG, "show new order failed " + e.getMessage());

            try {
                context.startActivity(intent);
                return;
            } catch (Exception e2) {
                QcsLogger.e(TAG, "show new order failed" + e2.getMessage());
                return;
            }
        }
    }

    public static Intent buildOrderIntent(@NonNull Context context, @NonNull AcceptableOrder newOrder,
                                          boolean needBroadcast) {
        Object[] objArr = {context, newOrder, needBroadcast ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
                "22702f3d3665337815bc10f55b658b6f", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
                    "22702f3d3665337815bc10f55b658b6f");
        }
        Intent newerOrderIntent = new Intent(context, GrabOrderActivity.class);

        // Starting an activity from a non-Activity context such as a service or the application
        // requires NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            newerOrderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // SINGLE_TOP together with CLEAR_TOP makes an instance already on top take the intent in
        // onNewIntent instead of stacking a second order page.
        newerOrderIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        newerOrderIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newerOrderIntent.putExtra(EXTRA_NEW_ORDER, newOrder);
        newerOrderIntent.putExtra(EXTRA_NEW_ORDER_NEED_BROADCAST, needBroadcast);
        return newerOrderIntent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "06d6d995ee874df71be27f91a9c72b04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "06d6d995ee874df71be27f91a9c72b04");
            return;
        }
        super.onCreate(savedInstanceState);
        QcsLogger.i(TAG, "onCreate===========");
        setContentView(R.layout.activity_grab_order);
        StaticsReporter.init(this);
        StaticsReporter.attach(this);
        overridePendingTransition(0, 0);
        // This must come after setContentView, because setupMap looks up the map fragment by id
        // inside the layout.
        setupFromIntent(savedInstanceState);
        StaticsReporter.init(this);
        StaticsReporter.attach(this);
        // startTime is taken after setup, so the duration that onDestroy records leaves out layout
        // and map setup.
        startTime = System.currentTimeMillis();
        overridePendingTransition(R.anim.neworder_anim_enter, R.anim.neworder_anim_exit);
        // Paused with a 20-second argument; onDestroy calls resumeQueue when the page goes away.
        DispatchQueue.getInstance().pauseQueue(20L, TimeUnit.SECONDS);
        NewOrderReporter.reportGrabShow("success");
        if (navigationRouter != null) {
            navigationRouter.prepare();
        }
    }

    // A new order reaching the page while it is on top comes here instead of to onCreate.
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setupFromIntent reads getIntent(), so without this swap it would set up the previous
        // order again.
        setIntent(intent);
        // The earlier order's markers come off the map before the new order's go on.
        if (orderMapController != null) {
            orderMapController.release();
        }
        // Passing null makes setupFromIntent replace the fragment with one built for the new order
        // instead of keeping the current one.
        setupFromIntent(null);
    }

    private void setupFromIntent(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "8a4a49c36312c672a696bed39566a42c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "8a4a49c36312c672a696bed39566a42c");
            return;
        }
        Intent intent = getIntent();

        if (intent != null && intent.hasExtra(EXTRA_NEW_ORDER)) {
            AcceptableOrder newOrder = intent.getParcelableExtra(EXTRA_NEW_ORDER);
            LatLng originLatLng = new LatLng(newOrder.startLat, newOrder.startLng);
            LatLng destinationLatLng = new LatLng(newOrder.endLat, newOrder.endLng);

            // On a first start a fresh fragment is created; after recreation the FragmentManager
            // has already restored the tagged fragment, and adding another would duplicate it.
            if (savedInstanceState == null) {
                GrabOrderFragment fragment = GrabOrderFragment.newInstance(newOrder,
                        intent.getBooleanExtra(EXTRA_NEW_ORDER_NEED_BROADCAST, false));
                // commitAllowingStateLoss lets the replace go through even when the state has
                // already been saved, for example when a new intent arrives while the page is
                // paused.
                getSupportFragmentManager().beginTransaction().replace(
                        R.id.fragment_grab_order_content, fragment, TAG_NEW_ORDER_FRAGMENT)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().findFragmentByTag(TAG_NEW_ORDER_FRAGMENT);
            }

            // Markers go on before the route is requested, and planRoute depends on naviMap, which
            // setupMap assigns.
            setupMap(originLatLng, destinationLatLng);
            planRoute(originLatLng, destinationLatLng);
            return;
        }
        // Without an order extra there is nothing to show, so the page closes right away.
        finish();
    }

    private void setupMap(@NonNull LatLng originLatLng, @NonNull LatLng destinationLatLng) {
        Object[] objArr = {originLatLng, destinationLatLng};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "d6fde9e3f903c47ca3535c68585f80ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "d6fde9e3f903c47ca3535c68585f80ca");
            return;
        }
        NaviMapFragment mapFragment = (NaviMapFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_map_grab);
        // naviMap is assigned before the null checks, so planRoute sees the same value even when
        // setupMap returns early.
        naviMap = mapFragment.naviView;
        if (naviMap == null || naviMap.getQcsMap() == null) {
            return;
        }
        // Gestures are enabled and the traffic layer is turned off only when UiSettings is
        // available; otherwise the map keeps its current settings.
        if (naviMap.getQcsMap().getUiSettings() != null) {
            naviMap.getQcsMap().getUiSettings().setAllGesturesEnabled(true);
            naviMap.getQcsMap().setTrafficEnabled(false);
        }

        orderMapController = new OrderMapController(mapFragment, naviMap, null, findViewById(R.id.map_rect));
        NavigationComponent navigationComponent = orderMapController.getNavigationComponent(false);
        // Without a navigation component no markers are drawn, but planRoute still runs
        // afterwards.
        if (navigationComponent == null) {
            return;
        }
        navigationComponent.getMapComponent().addPainter(
                orderMapController.createOriginPainter(originLatLng));

        // With the flag on, only the origin marker is drawn, which matches planRoute routing to
        // the origin rather than to the destination.
        if (!isCurrentLocationStart()) {
            navigationComponent.getMapComponent().addPainter(
                    orderMapController.createDestinationPainter(destinationLatLng));
        }
    }

    private void planRoute(@NonNull LatLng startLatLng, @NonNull LatLng endLatLng) {
        Object[] objArr = {startLatLng, endLatLng};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "0e0c0a8e9c93375dbf33fba9c837f7b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "0e0c0a8e9c93375dbf33fba9c837f7b3");
            return;
        }
        // No route is requested when setupMap could not obtain the NaviView.
        if (naviMap == null) {
            return;
        }

        // One callback per request, holding this activity so the result can move the camera and
        // draw on this page's map.
        GrabRouteCallback searchCallback = new GrabRouteCallback(this);

        // Flag on: the route runs from LocationManager2's last known location to the order's
        // start, and endLatLng is unused. Flag off: the route runs from the order's start to its
        // end.
        if (isCurrentLocationStart()) {
            QcsLocation latLng = LocationManager2.getInstance().getLastLocation();
            naviMap.getNavigator().planRouteWithFallback(new LatLng(latLng.getLatitude(), latLng.getLongitude()),
                    startLatLng, searchCallback);
        } else {
            naviMap.getNavigator().planRouteWithFallback(startLatLng, endLatLng, searchCallback);
        }
    }

    private void fitCameraToPoints(@NonNull List<LatLng> points) {
        Object[] objArr = {points};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "08e00eff24eb45d77e3063ff2a185198", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "08e00eff24eb45d77e3063ff2a185198");
            return;
        }

        // Called from the route callback, so the map or controller may have been left unset by
        // setupMap; the camera stays put then.
        if (orderMapController == null || naviMap == null
                || naviMap.getQcsMap() == null) {
            return;
        }
        RestrictBounds.Builder builder = new RestrictBounds.Builder();

        // The bounds grow to cover every point of the route, from start to end.
        for (LatLng point : points) {
            builder.include(point);
        }

        View bottomPanel = orderMapController.bottomPanelView;
        // Each padding is the gap between an edge of the map and the same edge of bottomPanel. For
        // example, a map bottom of 1800 and a panel bottom of 1500 give paddingBottom 300, so the
        // route is fitted inside the panel's outline.
        int paddingBottom = naviMap.getBottom() - bottomPanel.getBottom();
        int paddingRight = naviMap.getRight() - bottomPanel.getRight();
        int paddingTop = bottomPanel.getTop() - naviMap.getTop();
        int paddingLeft = bottomPanel.getLeft() - naviMap.getLeft();
        // Arguments go in the order left, right, top, bottom, which differs from the order in
        // which the paddings are computed above.
        naviMap.getQcsMap().moveCamera(CameraUpdateFactory.newBoundsWithPadding(
                builder.build(), paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    private void drawRoutePolyline(@NonNull NaviRouteInfo routeInfo) {
        Object[] objArr = {routeInfo};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "13b9642ee102e3d4fcf7939cd8df014c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "13b9642ee102e3d4fcf7939cd8df014c");
            return;
        }

        if (naviMap == null || naviMap.getQcsMap() == null) {
            return;
        }
        PolylineOptions options = new PolylineOptions();
        // Width and spacing are given in dp and converted to pixels for this screen.
        options.alpha(1.0f).width((float) DisplayUtils.dpToPx(this, 12.0f))
                .lineStyle(1).gradient(true).spacing(DisplayUtils.dpToPx(this, 30.0f));
        List<TrafficStatus> trafficStatuses = routeInfo.rcLims;
        // All route points are added before the per-entry colors, and the colors are applied only
        // when traffic data exists; otherwise the line keeps its default coloring.
        options.addAll(routeInfo.allPoints);

        if (trafficStatuses != null && !trafficStatuses.isEmpty()) {
            int[] funcs = new int[trafficStatuses.size()];
            int[] intervals = new int[trafficStatuses.size()];
            int i = 0;

            while (i < trafficStatuses.size()) {
                int intServingStatus = trafficStatuses.get(i).status;
                // This starting value is kept for statuses 2 and 3; status 4 and every other
                // status overwrite it in the switch.
                int trafficColor = -4219107;

                switch (intServingStatus) {
                    case 2:
                    case 3:
                        break;
                    case 4:
                        trafficColor = -4571624;
                        break;
                    default:
                        trafficColor = -14772736;
                        break;
                }

                // Entry i pairs index i with its color. For example, statuses [1, 4, 2] give funcs
                // [0, 1, 2] and intervals [-14772736, -4571624, -4219107].
                funcs[i] = i;
                intervals[i] = trafficColor;
                ++i;
            }

            options.colorValues(intervals, funcs);
        }
        naviMap.getQcsMap().addPolyline(options);
    }

    private boolean isCurrentLocationStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "aef931778e5d3103612f4419fc25f220", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                    false, "aef931778e5d3103612f4419fc25f220");
        }
        // The service is looked up only while the cached value is null, so a successful lookup
        // happens at most once per activity.
        if (newOrderConfig == null) {
            newOrderConfig = ServiceLocator.getService(NewOrderConfig.class);
        }
        // A missing config service counts as the flag being off.
        return newOrderConfig != null && newOrderConfig.isEnabled();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "4a620c01b01267eae7615cfb724e589e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "4a620c01b01267eae7615cfb724e589e");
            return;
        }
        super.onDestroy();
        // If onCreate returned through the patch dispatch, startTime is still 0 and the duration
        // equals the current epoch millis.
        long duration = System.currentTimeMillis() - startTime;
        ExceptionHandler.getInstance().recordDuration(duration);
        // Pairs with pauseQueue in onCreate, so dispatching resumes once the page is gone.
        DispatchQueue.getInstance().resumeQueue();
        if (orderMapController != null) {
            // Removes the map controller's drawing, as onNewIntent does before a new order is
            // shown.
            orderMapController.release();
        }
        QcsLogger.i(TAG, "onDestroy===========");
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public final void closeOrderPage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "c7c5b0d23627c9194f69e4585200e77d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "c7c5b0d23627c9194f69e4585200e77d");
            return;
        }
        finish();
        overridePendingTransition(R.anim.neworder_anim_enter, R.anim.neworder_anim_exit);
    }

    // Route search result: fits the camera to the first route and draws it when long enough.
    static final class GrabRouteCallback extends RouteSearchFailCallback {
        /**
         * Patch hook for this nested class, checked the same way as the activity's own
         * quickRedirect.
         */
        public static ChangeQuickRedirect quickRedirect;
        /**
         * A strong reference that keeps the activity alive until the route search calls back.
         */
        private final GrabOrderActivity activity;

        GrabRouteCallback(GrabOrderActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onSearchRouteError(NaviError naviError) {
        }

        public final void onRouteSearchFailed() {
        }

        @Override
        public final void onSearchRouteSuccess(List<NaviRouteInfo> routeInfos) {
            Object[] objArr = {routeInfos};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                    false, "d460acbbfb45c5f1905add6e2efde11c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "d460acbbfb45c5f1905add6e2efde11c");
                return;
            }

            // A null or empty result is ignored, just like a failure.
            if (routeInfos == null || routeInfos.isEmpty()) {
                return;
            }
            // Only the first route is used; any others in the list are ignored.
            NaviRouteInfo routeInfo = routeInfos.get(0);
            activity.fitCameraToPoints(routeInfo.allPoints);
            // The camera is fitted for any route, but the line is drawn only when time is above
            // 30. For example, time 30 draws nothing and time 31 draws the polyline.
            if (routeInfo.time > 30) {
                activity.drawRoutePolyline(routeInfo);
            }
        }
    }
}
