/*
 * Static check for the Flutter homepage: Flutter must be on overall and the homepage key must be
 * whitelisted.
 */
package com.meituan.qcs.r.android.moduleconfig.flutter;

/**
 * Whether the homepage is the Flutter one.
 */
public final class FlutterSwitch {
    static final String HOMEPAGE = "homepage";

    private FlutterSwitch() {
    }

    public static boolean isFlutterHomepageEnabled() {
        return FlutterPageConfig.isFlutterEnabled() && FlutterPageConfig.isInWhiteList(HOMEPAGE);
    }
}
