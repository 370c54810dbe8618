package com.meituan.android.cipstorage;

import java.util.LinkedHashSet;
import java.util.Set;

/** What the storage cleaners are asked to do; the big-file report is set by its items. */
public class CleanRequest {
    private boolean bigFileEnabled;
    private long bigFileInterval;
    private final Set<CleanItem> bigFileItems = new LinkedHashSet<>();

    public boolean isBigFileEnabled() {
        return bigFileEnabled;
    }

    public CleanRequest setBigFileEnabled(boolean enabled) {
        this.bigFileEnabled = enabled;
        return this;
    }

    /** Seconds between two big-file reports. */
    public long getBigFileInterval() {
        return bigFileInterval;
    }

    public CleanRequest setBigFileInterval(long seconds) {
        this.bigFileInterval = seconds;
        return this;
    }

    public Set<CleanItem> getBigFileItems() {
        return bigFileItems;
    }

    public CleanRequest addBigFileItem(CleanItem item) {
        bigFileItems.add(item);
        return this;
    }

    /**
     * One directory to look at: the count largest entries over maxAge found at depth levels below
     * path (-1: the whole path as one entry, 0: every file), leaving out the excluded sub-paths.
     */
    public static class CleanItem {
        public final String path;
        public final long maxAge;
        public final int count;
        public final int depth;
        public final String[] excludes;

        public CleanItem(String path, long maxAge, int count, int depth, String[] excludes) {
            this.path = path;
            this.maxAge = maxAge;
            this.count = count;
            this.depth = depth;
            this.excludes = excludes;
        }
    }
}
