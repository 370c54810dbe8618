package com.meituan.qcs.r.module.bean.order.pay;

/** The fee of an order (Gson fields). */
public class PaymentInfo {
    public double price;
}
