package com.meituan.qcs.r.navigation;

/** The app that navigates the driver: the in-app navigation or one of the installed map apps. */
public enum NavigationAppType {
    Inner, Baidu, Tencent, GaoDe
}
