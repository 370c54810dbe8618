package com.meituan.qcs.r.android.smart;

/**
 * Built before the Flutter page white list is read; nothing in this build needs setting up first.
 */
public final class SmartModuleInitializer {
}
