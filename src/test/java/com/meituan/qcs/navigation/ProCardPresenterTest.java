/*
 * Checks the card presenter by feeding values through a fake navigation context built from RxJava
 * subjects, and recording each call the presenter makes on a fake card view as a text entry. After
 * bind, each emission on a subject should reach the card at once. The tests then compare the whole
 * recorded list with one expected string, so the order of the entries matters as much as their
 * values. After unbind, no further emission may be recorded.
 */
package com.meituan.qcs.navigation;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.widget.TextView;

import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.navigation.componentview.procard.ProCardPresenter;
import com.meituan.qcs.r.navigation.componentview.view.NavigationInfoView;
import com.meituan.qcs.r.navigation.componentview.view.ProCardView;
import com.meituan.qcs.r.navigation.core.NavigationContext;
import com.meituan.qcs.r.navigation.provider.notice.NoticeInfo;
import com.meituan.qcs.r.navigation.provider.notice.NoticeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProCardPresenterTest {

    /** Records what the presenter shows, in order. */
    static final class Card implements ProCardView, NavigationInfoView {
        /**
         * Each call adds one entry of the form "name=value", and the tests compare the list's
         * toString with the expected text. setPrimaryDrawable casts its argument to ColorDrawable
         * to record the color, so only color drawables should reach it.
         */
        final List<String> shown = new ArrayList<>();

        /**
         * Returns the card itself, so calls on the left info view go into the same list and keep
         * their order relative to the card's own calls.
         */
        public NavigationInfoView getLeftInfoView() { return this; }
        public void setPrimaryDrawable(Drawable d) { shown.add("primary=" + ((ColorDrawable) d).getColor()); }
        public void setSecondaryDrawable(Drawable d) { shown.add("secondary=" + d); }
        public void setTertiaryDrawable(Drawable d) { shown.add("tertiary=" + d); }
        public void setProgress(int p) { shown.add("progress=" + p); }
        public void setText(String t) { shown.add("text=" + t); }
        public void setVisible(boolean v) { shown.add("visible=" + v); }
        /**
         * These calls record nothing, so they never appear in the expected lists.
         */
        public void bindViews(TextView a, TextView b) { }
        public void showText(CharSequence t) { shown.add("left=" + t); }
        public void showArrivalTime(int s) { shown.add("arrival=" + s); }
        public void setTimeVisible(boolean v) { }
        public void showRemaining(int s, int m) { shown.add("remaining=" + s + "s/" + m + "m"); }
    }

    /**
     * Each stream is a PublishSubject, which delivers a value only to observers subscribed at the
     * moment it is emitted. Values emitted before bind or after unbind therefore reach nobody.
     */
    static final class Route implements NavigationContext {
        final PublishSubject<Integer> distance = PublishSubject.create();
        final PublishSubject<Integer> time = PublishSubject.create();
        final PublishSubject<Drawable> primary = PublishSubject.create();
        final PublishSubject<Drawable> secondary = PublishSubject.create();
        final PublishSubject<Integer> progress = PublishSubject.create();
        final PublishSubject<String> text = PublishSubject.create();
        final PublishSubject<NaviLocation> extra = PublishSubject.create();
        final PublishSubject<Boolean> flag = PublishSubject.create();
        /**
         * This is a plain field read on every isForceVisible call, so a test can flip it between
         * emissions and the next emission sees the new value.
         */
        boolean forceVisible;

        public Observable<Integer> observeRemainingDistance() { return distance; }
        public Observable<Integer> observeRemainingTime() { return time; }
        public Observable<Drawable> observePrimaryDrawable() { return primary; }
        public Observable<Drawable> observeSecondaryDrawable() { return secondary; }
        public Observable<Integer> observeProgress() { return progress; }
        public Observable<String> observeText() { return text; }
        public Observable<NaviLocation> observeExtra() { return extra; }
        public Observable<Boolean> observeFlag() { return flag; }
        public boolean isForceVisible() { return forceVisible; }
    }

    static NoticeInfo notice(final CharSequence text) {
        return new NoticeInfo() {
            // The notice stream completes without emitting, so only the text returned by getText
            // can reach the card.
            public Observable<NoticeResult> getNoticeObservable() { return Observable.empty(); }
            public CharSequence getText() { return text; }
        };
    }

    static NaviLocation at(double lat, double lng) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The location is built with the "gps" provider, and only its latitude and longitude are
        // set.
        return new NaviLocation(1, l);
    }

    @Test
    public void boundCardShowsEachStreamUntilUnbound() {
        Card card = new Card();
        Route route = new Route();
        ProCardPresenter presenter = new ProCardPresenter(card);
        // A null notice text adds nothing to the list, unlike the second test, where the notice
        // text is the first entry.
        presenter.bind(route, notice(null));

        route.primary.onNext(new ColorDrawable(0xff00ff00));
        route.text.onNext("Turn left");
        route.progress.onNext(40);
        // Distance arrives before any time value, so the expected "remaining=0s/1200m" shows a
        // time of 0 with the 1200 metres. The later time of 300 then yields "remaining=300s/1200m"
        // followed by "arrival=300".
        route.distance.onNext(1200);
        route.time.onNext(300);
        // A position away from 0,0 makes the card visible, which is the last entry before unbind.
        route.extra.onNext(at(39.9, 116.4));
        presenter.unbind();
        // This emission comes after unbind, so it adds no entry.
        route.text.onNext("after unbind");

        // The color 0xff00ff00, read as a signed int, is 4278255360 - 4294967296 = -16711936.
        assertEquals("[primary=-16711936, text=Turn left, progress=40, remaining=0s/1200m, "
                + "remaining=300s/1200m, arrival=300, visible=true]", card.shown.toString());
    }

    @Test
    public void emptyOrNegativeValuesKeepWhatIsShownAndVisibilityFollowsFlagsAndPositions() {
        Card card = new Card();
        Route route = new Route();
        ProCardPresenter presenter = new ProCardPresenter(card);
        presenter.bind(route, notice("Pick up at gate 2"));

        // The expected list has no primary entry, so a null primary drawable is not passed on. A
        // null secondary drawable is passed on and recorded as "secondary=null".
        route.primary.onNext(null);
        route.secondary.onNext(null);
        // The empty text and the progress of -1 add nothing, while the progress of 0 is recorded.
        // So the card keeps its last text, and progress is shown only when it is zero or more.
        route.text.onNext("");
        route.progress.onNext(-1);
        route.progress.onNext(0);
        // The position 0,0 yields visible=false, as does the false flag. Once forceVisible is set,
        // the same false flag yields visible=true.
        route.extra.onNext(at(0, 0));
        route.flag.onNext(false);
        route.forceVisible = true;
        route.flag.onNext(false);

        assertEquals("[left=Pick up at gate 2, secondary=null, progress=0, visible=false, "
                + "visible=false, visible=true]", card.shown.toString());
    }
}
