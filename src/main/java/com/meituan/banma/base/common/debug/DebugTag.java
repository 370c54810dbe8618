package com.meituan.banma.base.common.debug;

/** Log tags of the base module's debug output. */
public final class DebugTag {
    public static final String CONFIG = "base_config";
}
