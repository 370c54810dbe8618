package com.meituan.qcs.r.module.homepage;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * State of the homepage kept across its screens; reset when the driver logs out.
 */
public final class HomepageConfig {
    private static final HomepageConfig INSTANCE = new HomepageConfig();
    /** The store in which ActivityItemView marks an activity (by alias) read once it is opened. */
    private static final String READ_ACTIVITIES = "activity_items";

    public static HomepageConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the activity (by alias) is new: the store has not marked it read. */
    public boolean isNewActivity(String alias) {
        return !PreferenceStore.getInstance(READ_ACTIVITIES).getBoolean(alias, false);
    }

    public void reset() {
        PreferenceStore.getInstance(READ_ACTIVITIES).clear();
    }
}
