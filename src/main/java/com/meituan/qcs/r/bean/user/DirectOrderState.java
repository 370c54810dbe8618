package com.meituan.qcs.r.bean.user;

/**
 * The driver's direct-order (destination mode) state as the server reports it: whether one is
 * set, its address, and whether the server cleared it (the driver reached it).
 */
public class DirectOrderState {
    public boolean direct;
    public String directAddress;
    public boolean addressCleared;
}
