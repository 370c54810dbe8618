/*
 * Holds the event type that Sniffer counts by its module/type key, and a helper that counts
 * delivered fixes per strategy.
 */
package com.meituan.android.common.locate.platform.sniffer;

/** Events the location SDK counts (module, type and two optional details). */
public final class SnifferEvents {
    private SnifferEvents() {
    }

    public static class SnifferEvent {
        public final String module;
        public final String type;
        public final String detail;
        public final String extra;

        public SnifferEvent(String module, String type) {
            this(module, type, "", "");
        }

        /**
         * Only the six-argument constructor sets value; the shorter constructors pass 0.
         */
        public final long value;

        public SnifferEvent(String module, String type, String detail, String extra) {
            this(module, type, detail, extra, 0, null);
        }

        public SnifferEvent(String module, String type, String detail, String extra, long value, Object params) {
            this.module = module;
            this.type = type;
            this.detail = detail;
            this.extra = extra;
            this.value = value;
        }

        /**
         * The key uses only module and type, so events that differ in detail, extra or value share
         * one counter.
         */
        public String key() {
            return module + "/" + type;
        }
    }

    /** Counts a delivered fix (or a delivery without one) per strategy. */
    public static void recordLocation(android.location.Location location,
                                      com.meituan.android.common.locate.loader.LocateStrategy strategy) {
        // The type joins the strategy description and the outcome, e.g. CacheStrategy(x)_ok, or
        // none_null when both strategy and location are null.
        String who = strategy == null ? "none" : strategy.getDescription();
        Sniffer.report(new SnifferEvent("location_delivered", who + (location == null ? "_null" : "_ok")));
    }
}
