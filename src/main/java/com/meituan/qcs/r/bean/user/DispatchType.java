package com.meituan.qcs.r.bean.user;

/**
 * How orders are dispatched to the driver, as the server reports it.
 */
public enum DispatchType {
}
