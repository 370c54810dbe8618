package com.meituan.android.aurora;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A start-up task. start() runs it on the calling thread, tells the listeners, records its timing
 * (cost, offset from the first task's start, thread) and then starts the tasks that depend on it
 * once all their dependencies are done, in TaskComparator order.
 */
public abstract class AnchorTask {
    public final String name;
    public int priority;
    public long costTime;
    public long offset;
    public String threadName;
    private volatile boolean finished;
    private final AtomicBoolean scheduled = new AtomicBoolean();
    private final List<AnchorTask> dependencies = new ArrayList<>();
    private final List<AnchorTask> successors = new ArrayList<>();
    private final List<TaskListener> listeners = new ArrayList<>();

    protected AnchorTask(String name) {
        this.name = name;
        listeners.add(new AuroraTaskLogger());
    }

    /** The task's work. */
    protected abstract void run();

    /** This task starts only after task has finished. */
    public AnchorTask dependOn(AnchorTask task) {
        dependencies.add(task);
        task.successors.add(this);
        return this;
    }

    public void addListener(TaskListener listener) {
        listeners.add(listener);
    }

    public boolean isFinished() {
        return finished;
    }

    public void start() {
        long begin = System.currentTimeMillis();
        offset = begin - AnchorRegistry.startTime(begin);
        threadName = Thread.currentThread().getName();
        for (TaskListener l : listeners) {
            l.onTaskStart(this);
        }
        run();
        costTime = System.currentTimeMillis() - begin;
        finished = true;
        AnchorRegistry.onFinished(this);
        for (TaskListener l : listeners) {
            l.onTaskFinish(this);
        }
        List<AnchorTask> ready = new ArrayList<>();
        for (AnchorTask next : successors) {
            if (!next.finished && next.dependenciesDone() && next.scheduled.compareAndSet(false, true)) {
                ready.add(next);
            }
        }
        java.util.Collections.sort(ready, TaskComparator.getComparator());
        for (AnchorTask next : ready) {
            next.start();
        }
    }

    private boolean dependenciesDone() {
        for (AnchorTask dep : dependencies) {
            if (!dep.finished) {
                return false;
            }
        }
        return true;
    }
}
