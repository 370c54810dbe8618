/*
 * Opens the in-trip waybill Flutter page for the waybillInTrip scheme path, with the home screen
 * beneath it, and returns false for other paths. process reads orderId and a numeric type from the
 * query and builds a Flutter Intent named after the path. It then starts the home Intent and that
 * Intent together, so that going back from the waybill page lands on home.
 */
package com.meituan.qcs.r.schema.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 执行中单schem流程处理
 */
public final class OnRoadRouteProcessor implements RouteProcessor {
  private static final String TAG = "OnRoadRouteProcessor";
  public static ChangeQuickRedirect patchRedirect;//Robust类变量，用于热修复

  @Override
  public final boolean process(@NonNull Context context, @NonNull Uri uri, @NonNull QcsRouter.SchemePath schemePath) {
    if (PatchProxy.isSupport(new Object[]{context, uri, schemePath}, this, patchRedirect, false, "e4d7a5e1780569eb502a34654dff5a05", 4611686018427387904L)) {
      return (boolean)PatchProxy.accessDispatch(new Object[]{context, uri, schemePath}, this, patchRedirect, false, "e4d7a5e1780569eb502a34654dff5a05");
    }
    if (schemePath == QcsRouter.SchemePath.waybillInTrip) {
      QcsLogger.i(TAG, "OnRoadRouteProcessor processScheme");
      // orderId is stored as the raw string, or as null when the parameter is absent.
      String orderCode = uri.getQueryParameter("orderId");
      String type = uri.getQueryParameter("type");
      Map<String, Object> params = new HashMap<>();
      params.put("orderId", orderCode);
      // type defaults to 0 when it is absent, empty or not an integer. For example, type=2 gives
      // 2, while type=abc gives 0 and logs the bad string.
      int theType = 0;
      if (!TextUtils.isEmpty(type)) {
        try {
          theType = Integer.parseInt(type);
        } catch (Exception e) {
          theType = 0;
          QcsLogger.i(TAG, "typeStr = " + type);
        }
      }
      params.put("type", theType);
      // The enum constant's name, waybillInTrip, is used as the Flutter route path.
      Intent intent = createFlutterIntent(context, QcsRouter.SchemePath.waybillInTrip.name(), params);
      if (intent != null) {
        // NEW_TASK allows the start from a non-Activity Context; CLEAR_TOP removes any activities
        // above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      }
      //启动home页
      IMainActivityRouter mainActivityRouter = ServiceLocator.getService(IMainActivityRouter.class);
      if (mainActivityRouter != null) {
        Intent homeIntent = mainActivityRouter.getMainIntent(context);
        try {
          // startActivities places homeIntent below and the waybill Intent on top, so Back from
          // the waybill returns to home.
          context.startActivities(new Intent[]{homeIntent, intent});
          QcsLogger.e(TAG, "scheme waybillInTrip");
        } catch (Exception e) {
          QcsLogger.e(TAG, e.getMessage(), e);
          // If the pair cannot be started, only the home screen is opened.
          context.startActivity(homeIntent);
        }
      } else {
        // Without a home router, the waybill Intent is started on its own, with no home screen
        // beneath it.
        context.startActivity(intent);
      }
      return true;
    }
    return false;
  }

  private Intent createFlutterIntent(final Context context, final String path, final Map<String, Object> params) {
    if (PatchProxy.isSupport(new Object[]{context, path, params}, this, patchRedirect, false, "a68fe290268f5dcfc6e4d2c98bdb33c3", 4611686018427387904L)) {
      return (Intent)PatchProxy.accessDispatch(new Object[]{context, path, params}, this, patchRedirect, false, "a68fe290268f5dcfc6e4d2c98bdb33c3");
    }
    IFlutterRouter flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
    if (flutterRouter != null) {
      // An empty string goes in as the third argument, and params carry orderId and type.
      return flutterRouter.getFlutterIntent(context, path, "", params);
    }
    return null;
  }
}
