/*
 * Checks the navigation view adapter against the SDK car view it wraps. Map modes turn into
 * car-view modes and turn-arrow visibility, and day/night changes reach a listener. Margins are
 * reordered, and auto-return to overview unlocks the car, then relocks it after a delay. The
 * converter's distance parsing and traffic segment conversion are checked on their own. Each test
 * builds a fresh adapter through adapter(), which keeps the car view and the lock controller in
 * fields for inspection.
 */
package com.meituan.qcs.android.navi.tencent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.android.navi.base.entry.TrafficStatus;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.navi.base.lockcar.LockCarController;
import com.meituan.qcs.android.navi.tencent.util.TencentNaviConverter;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.car.TencentCarNaviManager;
import com.tencent.map.navi.data.TrafficItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Tencent navigation view adapter on the navigation SDK's car view, and its converter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TencentNaviAdapterTest {

    private CarNaviView view;
    private LockCarController lock;

    /**
     * The context holds a new car view, a navigation manager on the application, a null third
     * argument and the lock controller. The view and the lock are kept in fields so tests can
     * inspect them.
     */
    private TencentNaviViewAdapter adapter() {
        Application app = RuntimeEnvironment.getApplication();
        view = new CarNaviView(app);
        lock = new LockCarController();
        return new TencentNaviViewAdapter(new TencentNaviContext(view, new TencentCarNaviManager(app), null, lock));
    }

    @Test
    public void mapModesAndDayNightReachTheCarView() {
        TencentNaviViewAdapter adapter = adapter();
        List<Boolean> nights = new ArrayList<>();
        adapter.setDayNightModeListener(nights::add);

        // 3D becomes the heading-up 3D mode with the turn arrow shown. 2D becomes north-up with
        // the arrow hidden. Remaining overview becomes the SDK's remaining-overview mode.
        adapter.setMapMode(NaviMapMode.NAVIGATION_3D);
        assertEquals(NaviMode.MODE_3DCAR_TOWARDS_UP, view.getNaviMode());
        assertTrue(view.isTurnArrowVisible());
        assertEquals(NaviMapMode.NAVIGATION_3D, adapter.getMapMode());
        adapter.setMapMode(NaviMapMode.NAVIGATION_2D);
        assertEquals(NaviMode.MODE_2DMAP_TOWARDS_NORTH, view.getNaviMode());
        assertFalse(view.isTurnArrowVisible());
        adapter.setMapMode(NaviMapMode.OVERVIEW_REMAINING_2D);
        assertEquals(NaviMode.MODE_REMAINING_OVERVIEW, view.getNaviMode());
        assertEquals(NaviMapMode.OVERVIEW_REMAINING_2D, adapter.getMapMode());

        // setDayNightMode returns true here, and each call passes the night flag to the listener:
        // true for night, then false for day.
        assertTrue(adapter.setDayNightMode(DayNightMode.NIGHT));
        assertTrue(adapter.isNightMode());
        adapter.setDayNightMode(DayNightMode.DAY);
        assertEquals(Arrays.asList(true, false), nights);

        // margins reach the view as left, bottom, right, top
        adapter.setVisibleRegionMargin(10, 20, 30, 40);
        // Arguments 10, 20, 30, 40 therefore land in the view as 20, 10, 40, 30.
        assertArrayEquals(new int[]{20, 10, 40, 30}, view.getVisibleRegionMargin());
    }

    @Test
    public void autoReturnUnlocksThenRelocksAfterTheDelay() {
        TencentNaviViewAdapter adapter = adapter();
        List<Boolean> locks = new ArrayList<>();
        adapter.addLockCarListener(locks::add);
        adapter.setMapMode(NaviMapMode.NAVIGATION_3D);

        // Auto-return switches to overview and unlocks at once. The relock is delayed: it has not
        // run at 5900 ms, but it has run by 6100 ms.
        adapter.autoReturnToOverview();
        assertEquals(NaviMode.MODE_OVERVIEW, view.getNaviMode());
        assertFalse(adapter.isLockCarActive());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertFalse(adapter.isLockCarActive());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(adapter.isLockCarActive());
        // The lock listener hears each change once: unlocked first, then locked.
        assertEquals(Arrays.asList(false, true), locks);

        // with locking off the car stays unlocked
        adapter.setLockCarFlag(false);
        lock.unlockCar();
        // cancelAutoReturn drops any pending relock, and with the lock flag off the manual unlock
        // stays in place.
        adapter.cancelAutoReturn();
        assertFalse(adapter.isLockCarActive());
    }

    @Test
    public void converterParsesDistancesAndTraffic() {
        // A number with the metre suffix is taken as it is. A number with the kilometre suffix is
        // multiplied by 1000, so 1.5 gives 1500. An unparsable number or null gives 0.
        assertEquals(800, TencentNaviConverter.parseDistanceMeters("800米"));
        assertEquals(1500, TencentNaviConverter.parseDistanceMeters("1.5公里"));
        assertEquals(0, TencentNaviConverter.parseDistanceMeters("abc公里"));
        assertEquals(0, TencentNaviConverter.parseDistanceMeters(null));

        ArrayList<TrafficItem> items = new ArrayList<>(Arrays.asList(
                new TrafficItem(0, 5, 100, 10, 0),
                new TrafficItem(5, 9, 50, 10, 3),
                new TrafficItem(-1, 9, 50, 10, 2),
                new TrafficItem(9, 12, 70, 10, 7)));
        // Four SDK items give three statuses, and the last one ends at index 12, like the last
        // item's range. Status codes are converted rather than copied: the first item's 0 becomes
        // 1.
        List<TrafficStatus> statuses = TencentNaviConverter.toTrafficStatusList(items);
        assertEquals(3, statuses.size());
        assertEquals(1, statuses.get(0).status);
        assertEquals(0, statuses.get(1).status);
        assertEquals(0, statuses.get(2).status);
        assertEquals(12, statuses.get(2).toIndex);
        // A null input gives null, not an empty list.
        assertNull(TencentNaviConverter.toTrafficStatusList(null));
    }
}
