/*
 * Callback contract that reports a source, a type, a value and extra text.
 */
package com.meituan.qcs.location;

public interface OnCommonLocationSuccessReporter {
    void report(String source, int type, int value, String extra);
}
