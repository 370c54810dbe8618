package com.meituan.android.aurora;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Anchors per flag (names of tasks a start-up stage must see finished), the finished task names,
 * the log switch and the task ordering.
 */
public final class AnchorRegistry {
    private static final Map<Integer, Set<String>> ANCHORS = new HashMap<>();
    private static final Set<String> FINISHED = new HashSet<>();
    private static volatile boolean logEnabled;
    private static long startTime;

    private AnchorRegistry() {
    }

    public static synchronized void setAnchor(int flag, String anchor) {
        anchorsOf(flag).add(anchor);
    }

    public static synchronized void setAnchors(int flag, List<String> anchors) {
        if (anchors != null) {
            anchorsOf(flag).addAll(anchors);
        }
    }

    private static Set<String> anchorsOf(int flag) {
        Set<String> set = ANCHORS.get(flag);
        if (set == null) {
            set = new HashSet<>();
            ANCHORS.put(flag, set);
        }
        return set;
    }

    /**
     * Checks the anchors of flag after the task graph ran: an anchor whose task has not finished
     * is an error of the start-up order. Returns the anchors that were met, and forgets them.
     */
    public static synchronized Set<String> processAnchors(int flag) {
        Set<String> anchors = ANCHORS.remove(flag);
        if (anchors == null) {
            return new HashSet<>();
        }
        for (String anchor : anchors) {
            if (!FINISHED.contains(anchor)) {
                throw new IllegalStateException("anchor task not finished: " + anchor);
            }
        }
        return anchors;
    }

    static synchronized void onFinished(AnchorTask task) {
        FINISHED.add(task.name);
    }

    /** The start time of the first task; begin becomes it when no task started yet. */
    static synchronized long startTime(long begin) {
        if (startTime == 0) {
            startTime = begin;
        }
        return startTime;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Higher priority first, then by name. */
    public static int compareTasks(AnchorTask lhs, AnchorTask rhs) {
        if (lhs.priority != rhs.priority) {
            return lhs.priority > rhs.priority ? -1 : 1;
        }
        String l = lhs.name == null ? "" : lhs.name;
        String r = rhs.name == null ? "" : rhs.name;
        return l.compareTo(r);
    }
}
