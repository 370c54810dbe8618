package com.meituan.qcs.r.module.bean.order.pay;

/** Payment state of an order (Gson fields). */
public class PayInfo implements java.io.Serializable {
    /** The PayStatus value. */
    public int payStatus;
    /** 2 is offline payment. */
    public int payMode;
    /** The amount as shown. */
    public String money;

    public enum PayStatus {
        NOT_PAY(0),
        PAY_SUCCESS(1);

        private final int value;

        PayStatus(int value) {
            this.value = value;
        }

        public int getvalue() {
            return value;
        }
    }
}
