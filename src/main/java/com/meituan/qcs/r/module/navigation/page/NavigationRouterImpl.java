/*
 * Sends navigation requests either to a Flutter page or to the native NavigationActivity. The
 * choice depends on a per-page switch read from NaviPageManager and on whether an IFlutterRouter
 * service is found. showNavigation starts the chosen page, while getNavigationIntent only returns
 * an intent for it. Flutter receives just latitude and longitude, while the native path also gets
 * the destination name and address. finishNavigation acts only while the switch is off, closing
 * the native page through the registered finisher and the activity stack.
 */
package com.meituan.qcs.r.module.navigation.page;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.ActivityStackManager;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;

import java.util.HashMap;
import java.util.Map;

public class NavigationRouterImpl implements INavigationRouter {

    private static final String logTag = "NavigationRouterImpl";
    private static final String flutterPageName = "qcsHeatNav";

    private static final String latKey = "lat";
    private static final String lngKey = "lng";

    /**
     * Created once per router; here only its getPageCid is used, as the cid handed to the Flutter
     * page.
     */
    private NavigationStatics statics;

    public NavigationRouterImpl() {
        statics = new NavigationStatics();
    }

    @Override
    public final void prepare() {
        QcsLogger.i(logTag, "prepare navigation, flutter page:" + isFlutterEnabled());
    }

    @Override
    public final void showNavigation(Context context, double lat, double lng,
                                     @Nullable String destName, @Nullable String destAddress) {

        if (context == null) {
            QcsLogger.e(logTag, "context == null");
            return;
        }

        IFlutterRouter flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        // The native page is the fallback both when the switch is off and when no Flutter router
        // service is registered, so a missing service still opens navigation.
        if (isFlutterEnabled() && flutterRouter != null) {
            CarrierLogger.log(logTag, "showNavigationActivity", "show flutter page");
            QcsLogger.i(logTag, "show flutter page");

            flutterRouter.startFlutterActivity(context, flutterPageName, statics.getPageCid(), buildLocationParams(lat, lng));
        } else {
            QcsLogger.i(logTag, "show native page");

            NavigationActivity.launch(context, lat, lng, destName, destAddress);
        }

    }

    @Override
    public final Intent getNavigationIntent(Context context, double lat, double lng,
                                            @Nullable String destName, @Nullable String destAddress) {
        if (context == null) {
            QcsLogger.e(logTag, "context == null");
            // Returns null instead of throwing, so callers must check the intent before starting
            // it.
            return null;
        }

        IFlutterRouter flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        if (isFlutterEnabled() && flutterRouter != null) {
            CarrierLogger.log(logTag, "getNavigationIntent", "get flutter intent");
            QcsLogger.i(logTag, "get flutter intent");

            return flutterRouter.getFlutterIntent(context, flutterPageName, statics.getPageCid(), buildLocationParams(lat, lng));
        } else {
            QcsLogger.i(logTag, "get native intent");

            return NavigationActivity.createIntent(context, lat, lng, destName, destAddress);
        }

    }

    @Override
    public final void finishNavigation() {
        // While the Flutter switch is on, nothing is closed here.
        if (!isFlutterEnabled()) {
            QcsLogger.i(logTag, "finish native page ");

            // The finisher is optional; the activity stack call below runs whether or not one is
            // registered.
            if (NaviPageManager.getInstance().navigationFinisher != null) {
                NaviPageManager.getInstance().navigationFinisher.finish();
            }
            ActivityStackManager.getInstance().finishActivities(NavigationActivity.class);
        }
    }

    private boolean isFlutterEnabled() {
        // Read again on every call, so the switch can change between showing and finishing the
        // page.
        return NaviPageManager.getInstance().getFlutterSwitch().isEnabled(flutterPageName);

    }

    private Map<String, Object> buildLocationParams(double lat, double lng) {
        // Capacity 2 fits the two keys; the coordinates are stored as boxed Doubles under "lat"
        // and "lng".
        final Map<String, Object> args = new HashMap<>(2);
        args.put(latKey, lat);
        args.put(lngKey, lng);
        return args;
    }
}
