package com.meituan.android.aurora;

/** Hears when an AnchorTask starts, reports progress and finishes. */
public interface TaskListener {
    void onTaskStart(AnchorTask task);

    void onTaskProgress(AnchorTask task);

    void onTaskFinish(AnchorTask task);
}
