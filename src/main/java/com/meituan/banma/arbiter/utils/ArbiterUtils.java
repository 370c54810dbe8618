package com.meituan.banma.arbiter.utils;

/**
 * Holds the arbiter's findings shared across the app; FdUtils records here the path of a video
 * file another process holds open ("" when none was found).
 */
public class ArbiterUtils {
    public static volatile String badVideo = "";
}
