package com.meituan.qcs.r.module.flutter.init;

/**
 * How the Flutter side reports its exceptions (given by the app through IFlutterEnv).
 */
public interface IFlutterExceptionConfig {
}
