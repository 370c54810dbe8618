package com.meituan.qcs.r.module.knb;

import java.util.Map;

/** The app's settings for its web pages (ServiceLoader: KnbConfigImpl). */
public interface IKnbConfig {
    /** Settings handed to each web page's container; null keeps the defaults. */
    Map<String, String> getConfigParams();

    /** Whether choosing an image must use the system camera. */
    boolean isSystemCameraForced();
}
