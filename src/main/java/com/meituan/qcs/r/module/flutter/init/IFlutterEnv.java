package com.meituan.qcs.r.module.flutter.init;

import android.app.Application;

import java.util.List;

/**
 * What the app tells the Flutter module at start.
 */
public interface IFlutterEnv {
    Application getApplication();

    IFlutterExceptionConfig flutterExceptionConfig();

    IFlutterShowConfig flutterShowConfig();

    /** Schemes of pages that show a loading page first. */
    List<String> loadingPageScheme();

    String appName();

    int businessType();

    String getBuildType();

    boolean isDebug();

    String schemeHost();
}
