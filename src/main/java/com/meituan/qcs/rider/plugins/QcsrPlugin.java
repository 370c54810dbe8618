package com.meituan.qcs.rider.plugins;

/** The app's "QcsrService" Flutter plugin; reports from its handlers are filed under this class. */
public final class QcsrPlugin {
}
