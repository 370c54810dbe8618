package com.meituan.qcs.android.location.client;

import java.util.Map;

/** Supplies the extra device/app facts attached to location status reports. */
public interface BaseConfig {
    Map<String, String> getInfoMap();
}
