package com.meituan.qcs.r.module.bean.order;

/**
 * Status of an order, in the order a trip goes through them; the value is the backend's number,
 * counted from 1 in this order, so ranges of values are ranges of steps.
 * Both cancel states lie above PAYED.
 */
public enum OrderStatus {
    UNKNOWN(-1),
    SUBMIT(1),
    PUSH(2),
    PIKING(3),
    WAITING(4),
    SENDING(5),
    CHECKING_BILL(6),
    NOT_PAYED(7),
    PAYED(8),
    USER_CANCEL(9),
    DRIVER_CANCEL(10);

    private final int value;

    OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isCanceled() {
        return this == USER_CANCEL || this == DRIVER_CANCEL;
    }

    /** The trip is over and its bill is out (to pay or paid). */
    public boolean isFinished() {
        return this == NOT_PAYED || this == PAYED;
    }

    /** The status with this value, or UNKNOWN. */
    public static OrderStatus fromValue(int value) {
        for (OrderStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
