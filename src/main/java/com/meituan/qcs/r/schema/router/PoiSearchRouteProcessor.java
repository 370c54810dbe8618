/*
 * Opens the POI search screen for the qcsPoiSearch scheme path, and returns false for other paths.
 * process reads the from and mapProvider query values. createSearchPoiIntent turns them into
 * integers, with fallbacks, and asks SearchPoiRouter for the Intent. The activity that
 * ActivityTracker reports as current then starts that Intent for a result under request code 3.
 */
package com.meituan.qcs.r.schema.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: search poi scheme processor
 */
public final class PoiSearchRouteProcessor implements RouteProcessor {
  private static final String TAG = "PoiSearchRouteProcessor";
  /**
   * The search result comes back to the tracked activity's onActivityResult under this code.
   */
  private static final int REQUEST_CODE = 3;
  public static ChangeQuickRedirect patchRedirect;//Robust类变量，用于热修复

  @Override
  public final boolean process(@NonNull Context context, @NonNull Uri uri, @NonNull QcsRouter.SchemePath schemePath) {
    if (PatchProxy.isSupport(new Object[]{context, uri, schemePath}, this, patchRedirect, false, "a855b6d498b7f7210dedffd1b6be80ee", 4611686018427387904L)) {
      return (boolean)PatchProxy.accessDispatch(new Object[]{context, uri, schemePath}, this, patchRedirect, false, "a855b6d498b7f7210dedffd1b6be80ee");
    }
    if (schemePath == QcsRouter.SchemePath.qcsPoiSearch) {
      QcsLogger.i(TAG, "PoiSearchRouteProcessor processLogin");
      String start = uri.getQueryParameter("from");
      String mapProvider = uri.getQueryParameter("mapProvider");

      Intent intent = createSearchPoiIntent(start, mapProvider);
      if (intent != null) {
        // The launch goes through the tracked current activity rather than the passed Context, so
        // the result is delivered to that activity.
        ActivityTracker.getInstance().getCurrentActivity().startActivityForResult(intent, REQUEST_CODE);
      }
      // Returns true even when no router is registered and nothing opens.
      return true;
    }
    return false;
  }

  private Intent createSearchPoiIntent(final String start, final String mapProvider) {
    if (PatchProxy.isSupport(new Object[]{start, mapProvider}, this, patchRedirect, false, "5b6b0fe92efd412d5c1d88b18edc7b8d", 4611686018427387904L)) {
      return (Intent)PatchProxy.accessDispatch(new Object[]{start, mapProvider}, this, patchRedirect, false, "5b6b0fe92efd412d5c1d88b18edc7b8d");
    }
    int start1;
    int mapProvider1 = -1;
    try {
      // from=1 gives 1; a missing or non-numeric value such as a throws NumberFormatException,
      // since parseInt also throws it on null.
      start1 = Integer.parseInt(start);
    } catch (NumberFormatException ignored) {
      // a start parse failure falls back to start type 2
      start1 = 2;
    }
    try {
      // mapProvider=5 gives 5, while an absent or invalid value leaves -1.
      mapProvider1 = Integer.parseInt(mapProvider);
    } catch (NumberFormatException ignored) {
      // a mapProvider parse failure keeps -1
    }
    SearchPoiRouter poiRouter = ServiceLocator.getService(SearchPoiRouter.class);
    if (poiRouter != null) {
      // The Intent is created against the same current activity that will start it.
      return poiRouter.getSearchPoiIntent(ActivityTracker.getInstance().getCurrentActivity(), start1, mapProvider1);
    }
    return null;
  }
}
