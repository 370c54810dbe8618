/*
 * Sends requests to open Flutter pages to one of several container activities, chosen by an exact
 * match on the page route string. Each public overload packs the cid, any arguments and the route
 * into a FlutterRouterConfig. It then either builds an Intent through getRealIntent or launches
 * the page through startRealActivity. Both private methods walk the same ordered chain of route
 * checks and fall back to the generic container. Nothing is shared between calls except the
 * constant log tag.
 */
package com.meituan.qcs.r.module.flutter.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerHeatMapActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerHeatNavigationActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerImListActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerNewOrderActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerOnRoadActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity;

import java.util.Map;

public class FlutterRouterImpl implements IFlutterRouter {

    private static final String TAG = "Flutter-FlutterRouterImpl";

    @Override
    @NonNull
    public Intent getFlutterIntent(@NonNull Context context, String pageRoute, String cid) {
        // Dispatch is keyed on the pageRoute argument as passed, and the same route is also given
        // to build() so the container receives it in the config.
        return getRealIntent(context, new FlutterRouterConfig.Builder().pageCid(cid).build(pageRoute), pageRoute);

    }

    @Override
    @NonNull
    public Intent getFlutterIntent(@NonNull Context context, String pageRoute, String cid, Map<String, Object> arguments) {

        return getRealIntent(context, new FlutterRouterConfig.Builder().pageCid(cid).pageParams(arguments).build(pageRoute), pageRoute);
    }

    @Override
    @NonNull
    public Intent getFlutterIntent(@NonNull Context context, @NonNull FlutterRouterConfig config) {

        // Here the route comes from the config itself, so a config whose route matches none of the
        // known strings opens the generic container.
        return getRealIntent(context, config, config.getPageRoute());
    }

    @Override
    public void startFlutterActivity(@NonNull Context context, String pageRoute, String cid) {
        final FlutterRouterConfig config = new FlutterRouterConfig.Builder().pageCid(cid).build(pageRoute);
        // Unlike the argument-based overloads, this one reads the route back from the built config
        // before dispatching.
        startRealActivity(context, config, config.getPageRoute());
    }

    @Override
    public void startFlutterActivity(
            @NonNull Context context,
            String pageRoute,
            String cid,
            Map<String, Object> arguments
    ) {
        startRealActivity(context, new FlutterRouterConfig.Builder()
                .pageCid(cid).pageParams(arguments).build(pageRoute), pageRoute);
    }

    @Override
    public void startFlutterActivity(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        startRealActivity(context, config, config.getPageRoute());
    }

    private void startRealActivity(Context context, FlutterRouterConfig flutterRouterConfig, String pageRoute) {

        // The route is logged before matching, so unmatched routes are recorded too.
        QcsLogger.log(TAG, "startRealActivity..scheme:" + pageRoute);

        // Each check compares against distinct literal strings, so at most one branch can match.
        // The same chain appears in getRealIntent; a route added to only one of them would make
        // the built Intent and the started activity point to different containers.
        if (isOnRoadScheme(pageRoute)) {
            FlutterContainerOnRoadActivity.show(context, flutterRouterConfig);
        } else if (isNewOrderScheme(pageRoute)) {
            FlutterContainerNewOrderActivity.show(context, flutterRouterConfig);
        } else if (isImListScheme(pageRoute)) {
            FlutterContainerImListActivity.show(context, flutterRouterConfig);
        } else if (isWorkBenchScheme(pageRoute)) {
            FlutterContainerWorkbenchActivity.show(context, flutterRouterConfig);
        } else if (isHeatNavigationScheme(pageRoute)) {
            FlutterContainerHeatNavigationActivity.show(context, flutterRouterConfig);
        } else if (isHeatMapScheme(pageRoute)) {
            FlutterContainerHeatMapActivity.show(context, flutterRouterConfig);
        } else {
            // A null, empty or unrecognised route ends up here, because TextUtils.equals returns
            // false when comparing null with a non-null literal.
            FlutterContainerActivity.show(context, flutterRouterConfig);
        }


    }

    private boolean isWorkBenchScheme(String pageRoute) {
        // The match is case-sensitive, so "Workbench" would not match and would go to the generic
        // container.
        return TextUtils.equals("workbench", pageRoute);
    }

    private boolean isImListScheme(String pageRoute) {
        return TextUtils.equals("driverSessionList", pageRoute);
    }

    private boolean isHeatNavigationScheme(String pageRoute) {
        return TextUtils.equals("qcsHeatNav", pageRoute);
    }

    private boolean isHeatMapScheme(String pageRoute) {
        return TextUtils.equals("qcsHeatVC", pageRoute);
    }

    private Intent getRealIntent(Context context, FlutterRouterConfig config, String pageRoute) {

        // This mirrors startRealActivity branch for branch but returns the Intent without starting
        // it, leaving the launch to the caller.
        QcsLogger.log(TAG, "getRealIntent..scheme:" + pageRoute);

        if (isOnRoadScheme(pageRoute)) {
            return FlutterContainerOnRoadActivity.getFlutterIntent(context, config);
        } else if (isNewOrderScheme(pageRoute)) {
            return FlutterContainerNewOrderActivity.getFlutterIntent(context, config);
        } else if (isImListScheme(pageRoute)) {
            return FlutterContainerImListActivity.getFlutterIntent(context, config);
        } else if (isWorkBenchScheme(pageRoute)) {
            return FlutterContainerWorkbenchActivity.getFlutterIntent(context, config);
        } else if (isHeatNavigationScheme(pageRoute)) {
            return FlutterContainerHeatNavigationActivity.getFlutterIntent(context, config);
        } else if (isHeatMapScheme(pageRoute)) {
            return FlutterContainerHeatMapActivity.getFlutterIntent(context, config);
        } else {
            return FlutterContainerActivity.getFlutterIntent(context, config);
        }

    }

    private boolean isOnRoadScheme(String pageRoute) {
        return TextUtils.equals("waybillInTrip", pageRoute);
    }

    private boolean isNewOrderScheme(String pageRoute) {
        // Two routes share the new-order container. For example, "grabOrder" fails the first
        // comparison and passes the second.
        return TextUtils.equals("assignOrder", pageRoute) || TextUtils.equals("grabOrder", pageRoute);
    }

}
