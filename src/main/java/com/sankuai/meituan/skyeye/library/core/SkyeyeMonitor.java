package com.sankuai.meituan.skyeye.library.core;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Shared state of the business monitors: the page that requests and jumps belong to, pages
 * whose jump errors are ignored, and the reporter the monitors send through.
 */
public final class SkyeyeMonitor {
    public static volatile boolean debug;
    public static volatile boolean verbose;
    private static volatile String belong = "";
    private static volatile boolean logEnabled = true;
    private static final Set<String> ignoredPages = new CopyOnWriteArraySet<>();
    private static final Reporter REPORTER = new Reporter();

    private SkyeyeMonitor() {
    }

    /** Sends monitor events to the business-monitor reporter. */
    public static final class Reporter {
        public void report(String biz, String event, String subEvent, String description, Map<String, Object> extra) {
            SkyEyeReporter.reportWithMessage(biz, event, subEvent, description, extra);
        }

        public void report(String biz, String event, String subEvent, Map<String, Object> extra) {
            SkyEyeReporter.report(biz, event, subEvent, extra);
        }

        public void reportWithoutDescription(String biz, String event, String subEvent, Map<String, Object> extra) {
            SkyEyeReporter.report(biz, event, subEvent, extra);
        }
    }

    public static Reporter getReporter() {
        return REPORTER;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** The page (activity name) now on top; requests and jumps are attributed to it. */
    public static String getBelong() {
        return belong;
    }

    public static void setBelong(String page) {
        belong = page == null ? "" : page;
    }

    public static void ignorePage(String page) {
        ignoredPages.add(page);
    }

    public static boolean isIgnoredPage() {
        return ignoredPages.contains(belong);
    }
}
