/*
 * Checks two startup helpers, both driven synchronously. The anchors manager runs an AnchorTask
 * graph from a root in dependency order, choosing by priority among tasks that are ready. It then
 * requires every task named as an anchor for that id to have finished, and throws
 * IllegalStateException naming any that did not. The scheduler holds tasks until their stage is
 * run, hands them the Application, and runs a task added after its stage has already run straight
 * away.
 */
package com.meituan.android.aurora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuroraTest {
    /**
     * Static list shared by every task's run, cleared at the start of the test that uses it.
     */
    static final List<String> RUN = new ArrayList<>();

    /**
     * Builds a task that records its name when it runs, with the given priority.
     */
    static AnchorTask task(String name, int priority) {
        AnchorTask t = new AnchorTask(name) {
            @Override protected void run() { RUN.add(name); }
        };
        t.priority = priority;
        return t;
    }

    @Test
    public void runTaskRunsTheGraphInDependencyThenPriorityOrderAndChecksAnchors() {
        RUN.clear();
        AnchorTask root = task("root", 0);
        // dependOn returns the task itself, so the calls can be chained.
        AnchorTask low = task("low", 1).dependOn(root);
        AnchorTask high = task("high", 5).dependOn(root);
        task("last", 9).dependOn(low).dependOn(high);
        AuroraAnchorsManager.getInstance().setAnchors(1, Arrays.asList("root", "last")).runTask(1, root);
        // high (priority 5) and low (priority 1) become ready together after root, and the higher
        // one runs first; last waits for both.
        assertEquals(Arrays.asList("root", "high", "low", "last"), RUN);
        assertTrue(high.isFinished());

        AnchorTask lone = task("lone", 0);
        AuroraAnchorsManager.getInstance().setAnchor(2, "never_run");
        try {
            // lone finishes, but the anchor "never_run" names no task that ran, so runTask throws.
            AuroraAnchorsManager.getInstance().runTask(2, lone);
            // Reached only if runTask accepted the unfinished anchor.
            throw new AssertionError("unfinished anchor accepted");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("never_run"));
        }
    }

    @Test
    public void schedulerHoldsTasksUntilTheirStageAndGivesThemTheApplication() {
        List<Object> seen = new ArrayList<>();
        AuroraScheduler scheduler = AuroraScheduler.getInstance();
        scheduler.init(RuntimeEnvironment.getApplication());
        scheduler.addTask(new AuroraTask("a") {
            @Override public void execute(Application app) { seen.add(app); }
        }, 7);
        // Adding the task does not run it; it waits for stage 7.
        assertTrue(seen.isEmpty());
        scheduler.runStage(7);
        assertEquals(1, seen.size());
        assertEquals(RuntimeEnvironment.getApplication(), seen.get(0));
        // Stage 7 has already run, so this task executes during addTask itself.
        scheduler.addTask(new AuroraTask("b") {
            @Override public void execute(Application app) { seen.add("late"); }
        }, 7);
        assertEquals("late", seen.get(1));
    }
}
