package com.meituan.qcs.r.module.homepage;

/**
 * State of the homepage kept across its screens; reset when the driver logs out.
 */
public final class HomepageConfig {
    private static final HomepageConfig INSTANCE = new HomepageConfig();
    private final java.util.Set<String> newActivities = new java.util.HashSet<>();

    public static HomepageConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the activity (by alias) carries a notice the driver has not seen. */
    public synchronized boolean isNewActivity(String alias) {
        return newActivities.contains(alias);
    }

    public synchronized void reset() {
        newActivities.clear();
    }
}
