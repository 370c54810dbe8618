/*
 * Holds the parsed sampling settings for one type key; ConfigCallback fills it and
 * KiteFlyConfig.getSampleThreshold reads it.
 */
package com.meituan.android.common.kitefly;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public final class FlyConfig {
    public static ChangeQuickRedirect quickRedirect;
    public DirectConfig direct;

    static final class DirectConfig {
        public static ChangeQuickRedirect quickRedirect;
        public boolean toggle;
        public boolean userSamplerate;
        public int countSamplerate;
        public int samplerateType;
        /**
         * Starts non-null, so the contains() check needs no null guard.
         */
        public List<String> processBlacklist = new ArrayList<>();

        public DirectConfig() {
        }
    }
}
