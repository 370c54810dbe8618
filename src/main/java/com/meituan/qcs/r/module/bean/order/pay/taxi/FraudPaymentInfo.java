package com.meituan.qcs.r.module.bean.order.pay.taxi;

/** Order data as the backend answers it (Gson fields). */
public class FraudPaymentInfo {
}
