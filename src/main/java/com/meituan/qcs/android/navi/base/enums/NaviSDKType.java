package com.meituan.qcs.android.navi.base.enums;

/** The navigation SDK behind a navigation view. */
public enum NaviSDKType {
    AMAP,
    TENCENT,
    BAIDU
}
