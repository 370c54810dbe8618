package com.meituan.qcs.r.android.moduleconfig.flutter;

import android.content.Context;

import com.meituan.qcs.r.module.flutter.init.IFlutterExceptionConfig;

public final class FlutterExceptionConfigImpl implements IFlutterExceptionConfig {
    private final Context context;

    public FlutterExceptionConfigImpl(Context context) {
        this.context = context;
    }
}
