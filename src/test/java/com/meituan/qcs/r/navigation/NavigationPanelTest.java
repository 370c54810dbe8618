/*
 * Checks the navigation panel's left-info and notice presenters and the navi-view toggle menu
 * entry. Route implements the navigation context with two PublishSubjects, so a test pushes
 * distance and time values, or an error, and reads the two TextViews right away. Nothing here
 * waits on a looper, so each assert directly follows its push. NoticeInfoPresenter gets NoticeInfo
 * objects wrapped around subjects, letting a test choose which load emits and when.
 */
package com.meituan.qcs.r.navigation;

import android.app.Application;
import android.widget.TextView;

import com.meituan.qcs.r.navigation.componentview.leftinfo.LeftInfoPresenter;
import com.meituan.qcs.r.navigation.componentview.leftinfo.LeftInfoTextViews;
import com.meituan.qcs.r.navigation.componentview.noticeinfo.NoticeInfoPresenter;
import com.meituan.qcs.r.navigation.core.NavigationContext;
import com.meituan.qcs.r.navigation.provider.notice.NoticeInfo;
import com.meituan.qcs.r.navigation.provider.notice.NoticeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationPanelTest {

    /**
     * Subjects emit only to current subscribers, so values are pushed after bind.
     */
    static final class Route implements NavigationContext {
        final PublishSubject<Integer> distance = PublishSubject.create();
        final PublishSubject<Integer> time = PublishSubject.create();

        @Override
        public Observable<Integer> observeRemainingDistance() {
            return distance;
        }

        @Override
        public Observable<Integer> observeRemainingTime() {
            return time;
        }
    }

    private TextView timeView;
    private TextView distanceView;

    /**
     * Creates fresh TextViews on each call and keeps them in fields for the asserts, so call it
     * once per test before reading them.
     */
    private LeftInfoPresenter presenter() {
        timeView = new TextView(RuntimeEnvironment.getApplication());
        distanceView = new TextView(RuntimeEnvironment.getApplication());
        LeftInfoTextViews views = new LeftInfoTextViews();
        views.bindViews(timeView, distanceView);
        return new LeftInfoPresenter(views);
    }

    @Test
    public void remainingRouteIsShownAsDistanceTimeAndArrival() {
        Route route = new Route();
        // With null wording, timeView shows the arrival time.
        presenter().bind(route, null);
        route.distance.onNext(2500);
        route.time.onNext(600);
        // 2500 is shown as "2.5km" and 600 as "10 min", so distance is in metres and time in
        // seconds.
        assertEquals("Left 2.5km, 10 min", distanceView.getText().toString());
        assertTrue(timeView.getText().toString().startsWith("Arrive around "));
    }

    @Test
    public void shortRoutesNegativeValuesAndStreamErrors() {
        Route route = new Route();
        // The wording appears in timeView before any value is pushed.
        presenter().bind(route, "Heading to pick-up");
        assertEquals("Heading to pick-up", timeView.getText().toString());
        route.time.onNext(59);
        route.distance.onNext(500);
        // 59 gives "under 1 min", and 500, below a kilometre, is shown as "500 m".
        assertEquals("Left 500 m, under 1 min", distanceView.getText().toString());
        // the wording stays instead of the arrival time
        assertEquals("Heading to pick-up", timeView.getText().toString());
        // Neither -1 nor the error that follows changes the distance text.
        route.distance.onNext(-1);
        route.distance.onError(new IllegalStateException("navi lost"));
        assertEquals("Left 500 m, under 1 min", distanceView.getText().toString());
        // the time stream still updates after the distance stream failed
        route.time.onNext(180);
        // 180 becomes "3 min", combined with the last good distance of 500.
        assertEquals("Left 500 m, 3 min", distanceView.getText().toString());
    }

    @Test
    public void aNewerNoticeLoadCancelsTheOlderOne() {
        List<String> shown = new ArrayList<>();
        // Each notice the presenter shows is appended to shown.
        NoticeInfoPresenter presenter = new NoticeInfoPresenter(shown::add);
        PublishSubject<NoticeResult> first = PublishSubject.create();
        PublishSubject<NoticeResult> second = PublishSubject.create();
        presenter.loadNotice(notice(first));
        // The second load starts before either emits, so "old" from the first is never shown.
        presenter.loadNotice(notice(second));
        first.onNext(result("old"));
        second.onNext(result("Road works ahead"));
        assertEquals(1, shown.size());
        assertEquals("Road works ahead", shown.get(0));
        // After unsubscribe, "late" from the still-live subject is ignored.
        presenter.unsubscribe();
        second.onNext(result("late"));
        assertEquals(1, shown.size());
    }

    @Test
    public void naviToggleEntryWiresItsClickAndReportsHiddenByVisibility() {
        // A one-element array so the lambda can count calls from the command's third argument.
        int[] changed = {0};
        com.meituan.qcs.r.navigation.componentview.menu.command.NaviViewToggleCommand command =
                new com.meituan.qcs.r.navigation.componentview.menu.command.NaviViewToggleCommand(6, null, () -> changed[0]++);
        android.view.View entry = new android.view.View(RuntimeEnvironment.getApplication());
        command.bindView(new com.meituan.qcs.r.module.map.menu.api.MenuViewHolder(entry),
                com.meituan.qcs.r.module.map.menu.api.MenuViewType.BUTTON);
        assertTrue(entry.hasOnClickListeners());
        // without a navi view there is no setting to flip, so the map is not told
        entry.performClick();
        assertEquals(0, changed[0]);
        // isHidden follows the entry's visibility: VISIBLE gives false, INVISIBLE gives true.
        assertEquals(false, command.isHidden());
        entry.setVisibility(android.view.View.INVISIBLE);
        assertTrue(command.isHidden());
    }

    private static NoticeResult result(String text) {
        NoticeResult r = new NoticeResult();
        r.notice = text;
        return r;
    }

    private static NoticeInfo notice(Observable<NoticeResult> source) {
        return new NoticeInfo() {
            @Override
            public Observable<NoticeResult> getNoticeObservable() {
                return source;
            }

            @Override
            public CharSequence getText() {
                // Null, since these tests use only the observable.
                return null;
            }
        };
    }
}
