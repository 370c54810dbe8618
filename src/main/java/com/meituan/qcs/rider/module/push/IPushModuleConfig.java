package com.meituan.qcs.rider.module.push;

import java.util.List;

/**
 * The app's push settings (registered in ServiceLoader: PushModelConfigImpl).
 */
public interface IPushModuleConfig {
    /** How many push messages are kept. */
    int getPushLimit();

    /** Tags the device subscribes to; may be null. */
    List<String> getPushTags();
}
