package com.meituan.qcs.r.module.flutter.init;

import com.sankuai.dart_exception_monitor.AppInfo;

/**
 * How the Flutter side reports its exceptions (given by the app through IFlutterEnv).
 */
public interface IFlutterExceptionConfig {
    /** The app's details each Dart crash report carries. */
    AppInfo crashAppInfo();
}
