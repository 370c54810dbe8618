package com.meituan.qcs.r.android.moduleconfig.flutter;

import com.meituan.qcs.r.module.flutter.init.IFlutterShowConfig;

public final class FlutterShowConfigImpl implements IFlutterShowConfig {
}
