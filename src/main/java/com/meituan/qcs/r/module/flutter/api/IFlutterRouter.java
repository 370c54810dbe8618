/*
 * Opens Flutter pages by route, with three ways to describe a page: a route and cid, the same plus
 * arguments, or a full FlutterRouterConfig. Each getFlutterIntent overload returns an Intent
 * without starting it, for callers that add flags or launch it themselves. The matching
 * startFlutterActivity overload starts the page directly.
 */
package com.meituan.qcs.r.module.flutter.api;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;

import java.util.Map;

/** Opens Flutter pages by route (registered in ServiceLoader: FlutterRouterImpl). */
public interface IFlutterRouter {

    @NonNull
    Intent getFlutterIntent(@NonNull Context context, String pageRoute, String cid);

    @NonNull
    Intent getFlutterIntent(@NonNull Context context, String pageRoute, String cid, Map<String, Object> arguments);

    /**
     * The config form also carries the enter and exit animation ids that the shorter overloads
     * cannot express.
     */
    @NonNull
    Intent getFlutterIntent(@NonNull Context context, @NonNull FlutterRouterConfig config);

    void startFlutterActivity(@NonNull Context context, String pageRoute, String cid);

    void startFlutterActivity(@NonNull Context context, String pageRoute, String cid, Map<String, Object> arguments);

    void startFlutterActivity(@NonNull Context context, @NonNull FlutterRouterConfig config);
}
