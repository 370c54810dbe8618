/*
 * Holds a navigation error as plain public fields. toString prints the code and message but not
 * errorDetail.
 */
package com.meituan.qcs.android.navi.base.entry;

/** A navigation error: its code and message. */
public class NaviError {
    public int errorCode;
    public String errorMsg;
    /**
     * Neither constructor sets this, so it stays null unless a caller assigns it.
     */
    public String errorDetail;

    public NaviError() {
    }

    public NaviError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "NaviError{errorCode=" + errorCode + ", errorMsg=" + errorMsg + '}';
    }
}
