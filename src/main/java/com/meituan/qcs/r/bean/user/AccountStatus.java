package com.meituan.qcs.r.bean.user;

/**
 * The driver account's state as the server reports it.
 */
public enum AccountStatus {
}
