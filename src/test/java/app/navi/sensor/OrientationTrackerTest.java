package app.navi.sensor;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrientationTrackerTest {
    @Test
    public void headingArrivesAfterOneSecondThenRepeatsUntilStopped() throws Exception {
        final List<Float> headings = Collections.synchronizedList(new ArrayList<Float>());
        OrientationTracker t = new OrientationTracker(RuntimeEnvironment.getApplication(), headings::add);
        t.start();
        Thread.sleep(400);
        assertTrue("nothing before 1 s", headings.isEmpty());
        for (int i = 0; i < 300 && headings.size() < 2; i++) Thread.sleep(10);
        assertTrue(String.valueOf(headings), headings.size() >= 2);
        assertEquals(0f, headings.get(0), 0.001f);
        t.stop();
        Thread.sleep(100);
        int n = headings.size();
        Thread.sleep(500);
        assertEquals(n, headings.size());
    }
}
