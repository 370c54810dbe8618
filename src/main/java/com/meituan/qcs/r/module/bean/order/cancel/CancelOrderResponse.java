package com.meituan.qcs.r.module.bean.order.cancel;

/** Order data as the backend answers it (Gson fields). */
public class CancelOrderResponse {
}
