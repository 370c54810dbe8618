package com.meituan.qcs.r.module.bean.order.cancel;

/** The cancel notice of an order as the backend answers it: liability and reasons (Gson fields). */
public class CancelOrderResponse extends CancelInfo {
}
