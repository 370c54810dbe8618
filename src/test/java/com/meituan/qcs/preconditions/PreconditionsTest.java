/*
 * Installs a recording failure handler on the shared SchedulerHolder and drives a Preconditions
 * object through passing and failing checks. It then runs timeouts directly through
 * TimeoutTask.checkTimedOut instead of waiting for the scheduler. Entries collect in one list in
 * call order, so the indexes asserted later depend on the order of the calls above them.
 */
package com.meituan.qcs.preconditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Failed checks go to the installed handler with the checked class; passing checks report nothing. */
public class PreconditionsTest {

    @Test
    public void failuresReachHandlerWithoutThrowing() throws Exception {
        List<String> failures = new ArrayList<>();
        // Each failure becomes "SimpleClassName:message:detail", which lets the test assert the
        // class, message and detail in one string.
        SchedulerHolder.getInstance().setHandler((cls, msg, detail) -> failures.add(cls.getSimpleName() + ":" + msg + ":" + detail));
        Preconditions p = new Preconditions(PreconditionsTest.class);

        p.checkTrue(true, "fine");
        // Zero passes checkNotNegative, so the lower bound is inclusive.
        p.checkNotNegative(0);
        p.checkNotNull("x");
        assertTrue(failures.isEmpty());

        p.checkTrue(false, "must hold", "d1");
        p.checkNotNegative(-1L, "neg");
        p.checkNotNull(null, "null");
        assertEquals(3, failures.size());
        assertEquals("PreconditionsTest:must hold:d1", failures.get(0));

        // a cancelled timeout never reports; a pending one reports once when it fires
        p.scheduleTimeout("cancelled", 5000);
        p.cancelTimeout("cancelled");
        // TimeoutTask is built directly on the shared futures map and checked at once, so the 5000
        // ms delay is never waited out. For a cancelled key the check returns true and reports
        // nothing.
        assertTrue(p.new TimeoutTask("cancelled", p.timeoutFutures).checkTimedOut());
        p.scheduleTimeout("load", 5000);
        // A pending key returns false and adds the fourth entry, at index 3, with "load time out"
        // as its detail.
        assertFalse(p.new TimeoutTask("load", p.timeoutFutures).checkTimedOut());
        assertEquals("PreconditionsTest:load:load time out", failures.get(3));
        // A second check of the same key returns true and adds nothing, so the size stays at 4.
        assertTrue(p.new TimeoutTask("load", p.timeoutFutures).checkTimedOut());
        assertEquals(4, failures.size());
    }
}
