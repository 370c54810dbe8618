package com.meituan.android.aurora;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs start-up tasks by stage (an int, e.g. 4). Tasks added for a stage that has not run yet
 * wait for runStage; tasks added for a stage that already ran start at once. Within a stage they
 * run in TaskComparator order.
 */
public class AuroraScheduler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final AuroraScheduler INSTANCE = new AuroraScheduler();

    public volatile Application context;
    private final Map<Integer, List<AuroraTask>> pending = new HashMap<>();
    private final Set<Integer> ranStages = new HashSet<>();

    public static AuroraScheduler getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.context = application;
    }

    public void addTask(AuroraTask task, int stage) {
        synchronized (this) {
            if (!ranStages.contains(stage)) {
                List<AuroraTask> list = pending.get(stage);
                if (list == null) {
                    list = new ArrayList<>();
                    pending.put(stage, list);
                }
                list.add(task);
                return;
            }
        }
        task.start();
    }

    /** Runs the tasks waiting for stage; later tasks for it run as they are added. */
    public void runStage(int stage) {
        List<AuroraTask> list;
        synchronized (this) {
            ranStages.add(stage);
            list = pending.remove(stage);
        }
        if (list == null) {
            return;
        }
        Collections.sort(list, TaskComparator.getComparator());
        for (AuroraTask task : list) {
            task.start();
        }
    }
}
