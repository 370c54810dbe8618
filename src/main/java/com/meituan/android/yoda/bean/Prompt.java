package com.meituan.android.yoda.bean;

/**
 * Prompt of the phone step: the account's number with hidden digits, e.g. "138****1234".
 */
public class Prompt {
    private String mobileMask;

    public String getMobileMask() {
        return mobileMask;
    }
}
