/*
 * Reports cancel-order events to the Sniffer monitoring library, tagging every report with the
 * same scene. The public methods are thin wrappers that pick an event code and pass the order id
 * on to one of two private helpers, which make the actual report call.
 */
package com.meituan.qcs.r.module.cancelorder.sniffer;

import android.support.annotation.NonNull;

import com.meituan.android.common.sniffer.Sniffer;

public final class CancelOrderSniffer {
  /**
   * Scene value sent as the first argument of every report made by this class.
   */
  public static final String SCENE = "onroad";

  /**
   * 事件编码：取消订单气泡
   */
  public static final String EVENT_DRIVER_CANCEL_ORDER = "driver_cancel_order";

  /**
   * 事件编码：订单主动取消
   */
  public static final String EVENT_ORDER_CANCEL_NOTIFY = "order_cancel_notify";

  /**
   * 取消订单气泡事件-事件类型：气泡呈现
   */
  public static final String TYPE_SHOW_FOREGROUND = "type_show_foreground";

  /**
   * 取消订单气泡事件-事件类型：后台气泡呈现
   */
  public static final String TYPE_SHOW_BACKGROUND = "type_show_background";

  /**
   * Uses the shorter report overload, which carries only the scene, the event code and the order
   * id.
   */
  public static void reportCancelOrder(@NonNull String orderId) {
    reportSniffEventPair(EVENT_DRIVER_CANCEL_ORDER, orderId);
  }

  public static void reportCancelOrderDetail(@NonNull String orderId) {
    reportSniffEvent(EVENT_DRIVER_CANCEL_ORDER, orderId, "", "");
  }

  /**
   * The library call takes its arguments in a different order from this helper: type comes before
   * orderId and objectCode comes last.
   */
  private static void reportSniffEvent(@NonNull String eventCode, String orderId, String objectCode, String type) {
    Sniffer.getInstance().report(SCENE, eventCode, type, orderId, objectCode);
  }

  private static void reportSniffEventPair(@NonNull String eventCode, String orderId) {
    Sniffer.getInstance().report(SCENE, eventCode, orderId);
  }

}
