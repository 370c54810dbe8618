/*
 * Checks the driver session that DriverManager hands out. Id and work-status listeners fire only
 * when the value actually changes. A new DriverImpl reads the stored id and status back. destroy
 * resets both the live object and the stored copy, so a fresh instance also starts empty.
 */
package com.meituan.qcs.driver.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.qcs.r.module.toolkit.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The driver session: values persist across instances, listeners hear changes, destroy clears. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverManagerTest {

    @Test
    public void sessionPersistsNotifiesAndClears() {
        AppContext.context = RuntimeEnvironment.getApplication();
        DriverService driver = DriverManager.getInstance().getDriver();
        List<String> ids = new ArrayList<>();
        List<Boolean> work = new ArrayList<>();
        // The old id depends on whatever was stored before, so only the "->42" ending is checked.
        driver.addDriverIdListener((oldId, newId) -> ids.add(oldId + "->" + newId));
        driver.addWorkStatusListener(work::add);

        driver.setDriverId("42");
        driver.setDriverId("42");      // unchanged: no second notice
        driver.turnWorkOn();
        // A second turnWorkOn does not change the status, so the listener hears only one change.
        driver.turnWorkOn();

        assertEquals(1, ids.size());
        assertTrue(ids.get(0).endsWith("->42"));
        assertEquals(1, work.size());
        assertTrue(work.get(0));

        DriverImpl reloaded = new DriverImpl();   // reads the stored session back
        assertEquals("42", reloaded.getDriverId());
        assertTrue(reloaded.isWorkOn());

        driver.destroy();
        // After destroy the id is empty and the driver is off work. A new instance reading empty
        // too shows the stored session was cleared as well.
        assertEquals("", driver.getDriverId());
        assertFalse(driver.isWorkOn());
        assertEquals("", new DriverImpl().getDriverId());
    }
}
