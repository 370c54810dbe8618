package com.meituan.qcs.r.module.flutter.init;

/**
 * How Flutter pages are shown (given by the app through IFlutterEnv).
 */
public interface IFlutterShowConfig {
}
