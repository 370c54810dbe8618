/*
 * Turns AssignOrder and GrabOrder scheme links into a new-order screen, and returns false for
 * every other path. For these two paths it decodes the JSON order from the order query parameter
 * and reads string flags from the query. It then asks the matching router service for an Intent
 * and launches it through a one-shot PendingIntent. If the PendingIntent is canceled, it falls
 * back to a direct startActivity. It returns true for both paths even when no Intent could be
 * built or the launch failed.
 */
package com.meituan.qcs.r.schema.router;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.neworder.api.IAssignOrderRouter;
import com.meituan.qcs.r.neworder.api.IGrabOrderRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: new order scheme processor
 */
public final class NewOrderRouteProcessor implements RouteProcessor {
  private static final String TAG = "NewOrderRouteProcessor";
  public static ChangeQuickRedirect patchRedirect;//Robust类变量，用于热修复

  @Override
  public final boolean process(@NonNull Context context, @NonNull Uri uri, @NonNull QcsRouter.SchemePath schemePath) {
    if (PatchProxy.isSupport(new Object[]{context, uri, schemePath}, this, patchRedirect, false, "d3e9c0ca2be3d9e8dff0848ff1d66ea5", 4611686018427387904L)) {
      return (boolean)PatchProxy.accessDispatch(new Object[]{context, uri, schemePath}, this, patchRedirect, false, "d3e9c0ca2be3d9e8dff0848ff1d66ea5");
    }
    if (schemePath != QcsRouter.SchemePath.AssignOrder && schemePath != QcsRouter.SchemePath.GrabOrder) {
      return false;
    }
    QcsLogger.i(TAG, "processScheme:" + schemePath);
    Intent intent = null;
    // The check above leaves only these two values, so the switch needs no default; each case
    // parses the order on its own.
    switch (schemePath) {
      case AssignOrder:
        // Only hideMap is read for an assigned order; an absent parameter gives null, which
        // createAssignOrderIntent treats as false.
        intent = createAssignOrderIntent(context, parseOrder(uri), uri.getQueryParameter("hideMap"));
        break;
      case GrabOrder:
        intent = createGrabOrderIntent(context, parseOrder(uri), uri.getQueryParameter("needBroadcast"),
                uri.getQueryParameter("autoGrabOrder"), uri.getQueryParameter("hideMap"));
        break;
    }

    // intent is null when the matching router service is not registered; then nothing is shown,
    // but the path still counts as handled.
    if (intent != null) {
      try {
        // Request code 1 with FLAG_ONE_SHOT makes a PendingIntent that can be sent only once, and
        // sending it starts the target activity.
        PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT).send();
      } catch (PendingIntent.CanceledException e) {
        QcsLogger.e(TAG, "show new order failed ", e);
        try {
          // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start an activity. Any failure here
          // is logged and swallowed, and the method still returns true.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        } catch (Exception e1) {
          QcsLogger.e(TAG, "show new order failed", e1);
        }
      }
    }
    return true;
  }

  private Intent createAssignOrderIntent(final Context context, final AcceptableOrder order, final String hideMap) {
    if (PatchProxy.isSupport(new Object[]{context, order, hideMap}, this, patchRedirect, false, "30dd21f28e501e88ec7af6b609d35080", 4611686018427387904L)) {
      return (Intent)PatchProxy.accessDispatch(new Object[]{context, order, hideMap}, this, patchRedirect, false, "30dd21f28e501e88ec7af6b609d35080");
    }
    IAssignOrderRouter assignOrderRouter = ServiceLocator.getService(IAssignOrderRouter.class);
    // Only the exact lowercase string true sets the flag; TRUE, 1 or an absent parameter all give
    // false. The isEmpty check keeps equals from running on null.
    boolean boolHideMap = !TextUtils.isEmpty(hideMap) && hideMap.equals("true");
    if (assignOrderRouter == null) {
      return null;
    }
    return assignOrderRouter.getAssignOrderActivityIntent(context, order, boolHideMap);
  }

  private Intent createGrabOrderIntent(final Context context, final AcceptableOrder order, final String needBroadcast, final String autoGrabOrder, final String hideMap) {
    if (PatchProxy.isSupport(new Object[]{context, order, needBroadcast, autoGrabOrder, hideMap}, this, patchRedirect, false, "91b751253007c35f78795e49459dbb65", 4611686018427387904L)) {
      return (Intent)PatchProxy.accessDispatch(new Object[]{context, order, needBroadcast, autoGrabOrder, hideMap}, this, patchRedirect, false, "91b751253007c35f78795e49459dbb65");
    }
    IGrabOrderRouter grabOrderRouter = ServiceLocator.getService(IGrabOrderRouter.class);
    // needBroadcast is passed as the force-grab argument. For example,
    // needBroadcast=true&autoGrabOrder=yes gives force-grab true and auto-grab false, because only
    // the exact string true counts.
    boolean boolForceGrab = !TextUtils.isEmpty(needBroadcast) && needBroadcast.equals("true");
    boolean boolAutoGrabOrder = !TextUtils.isEmpty(autoGrabOrder) && autoGrabOrder.equals("true");
    boolean boolHideMap = !TextUtils.isEmpty(hideMap) && hideMap.equals("true");
    if (grabOrderRouter == null) {
      return null;
    }
    return grabOrderRouter.getGrabOrderActivityIntent(context, order, boolForceGrab, boolAutoGrabOrder, boolHideMap);
  }

  /**
   * Returns null when the JSON is malformed, and the caller passes that null order to the router
   * unchanged.
   */
  private AcceptableOrder parseOrder(Uri uri) {
    if (PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect, false, "811ae973b1fab657cfe5b5e4f06bd871", 4611686018427387904L)) {
      return (AcceptableOrder)PatchProxy.accessDispatch(new Object[]{uri}, this, patchRedirect, false, "811ae973b1fab657cfe5b5e4f06bd871");
    }
    // the order parameter is URL-encoded JSON
    String orderDecode = uri.getQueryParameter("order");
    AcceptableOrder order = null;
    Gson gson = new Gson();
    try {
      // getQueryParameter has already decoded the value once, and Uri.decode decodes it again. For
      // example, a link carrying %257B yields %7B after the first decode and { after this one.
      order = gson.fromJson(Uri.decode(orderDecode), AcceptableOrder.class);
    } catch (JsonSyntaxException exception) {
      QcsLogger.i(TAG, "q4 flutter,json converter failed" + exception.getMessage());
    }
    return order;
  }
}
