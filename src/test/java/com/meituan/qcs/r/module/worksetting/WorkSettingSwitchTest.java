/*
 * Drives the two work-setting presenters and the listen-order-type fragment under Robolectric.
 * Each presenter gets a lambda in place of its request call, which records the request it receives
 * and returns an Observable that the test picks. The recording View logs showLoading and each
 * result as strings, so the order of calls can be asserted. Results can arrive on the main looper,
 * so await idles it between short sleeps until enough events are logged. The last test attaches
 * the fragment to a real host activity and checks the text it shows and the intent a tap starts.
 */
package com.meituan.qcs.r.module.worksetting;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.model.OrderTypeSetting;
import com.meituan.qcs.r.module.worksetting.model.ReservationOrderRequest;
import com.meituan.qcs.r.module.worksetting.model.SpecialPriceOrderRequest;
import com.meituan.qcs.r.module.worksetting.ui.fragment.FragmentContract;
import com.meituan.qcs.r.module.worksetting.ui.fragment.reservations.ReservationPresenter;
import com.meituan.qcs.r.module.worksetting.ui.fragment.specialoffer.SpecialOfferPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reservation and special-price switches: request built from the switch, result to the view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkSettingSwitchTest {

    static final class View implements FragmentContract.FragmentView {
        /**
         * Holds "loading", "ok:<response>" and "fail:<code>" in call order; hideLoading logs
         * nothing, so one finished request leaves exactly two entries.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Set by showLoading and cleared by hideLoading, so it is true only while a request has
         * started and not yet ended.
         */
        boolean loading;

        @Override public void showLoading() { loading = true; events.add("loading"); }
        @Override public void hideLoading() { loading = false; }
        @Override public void onLoadSucceeded(Object response) { events.add("ok:" + response); }
        @Override public void onLoadFailed(ApiException e) { events.add("fail:" + e.code); }
        @Override public void onSettingLoaded(OrderTypeSetting orderTypeSetting) { }
        @Override public void showOrderType(OrderTypeSetting orderType) { }
        @Override public void setPresenter(BasePresenter presenter) { }
    }

    /**
     * Polls at most 100 times, 20 ms apart (about 2 s), and returns quietly on timeout; the
     * asserts that follow then fail on index or size instead of hanging.
     */
    private static void await(View view, int events) throws InterruptedException {
        for (int i = 0; i < 100 && view.events.size() < events; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reservationSwitchSendsItsKeyAndShowsTheAnswer() throws Exception {
        View view = new View();
        final List<ReservationOrderRequest> sent = new ArrayList<>();
        ReservationPresenter presenter = new ReservationPresenter(view, request -> {
            sent.add(request);
            // The answer echoes the key and flag it received, so the asserted text proves the
            // request reached the view unchanged: true gives "saved reservationOrder=true".
            return Observable.just((Object) ("saved " + request.settingKey + "=" + request.enabled));
        });
        presenter.updateReservation(true);
        // Two events are expected: "loading" first, then the result at index 1.
        await(view, 2);
        assertEquals("reservationOrder", sent.get(0).settingKey);
        assertTrue(sent.get(0).enabled);
        assertEquals("ok:saved reservationOrder=true", view.events.get(1));
        assertFalse(view.loading);
    }

    @Test
    public void specialOfferFailureReachesTheViewAndNullRequestKeepsLoading() throws Exception {
        View view = new View();
        final List<SpecialPriceOrderRequest> sent = new ArrayList<>();
        SpecialOfferPresenter presenter = new SpecialOfferPresenter(view, request -> {
            sent.add(request);
            // enabled=true yields an error Observable with code 500; enabled=false returns null
            // instead of an Observable, the case the test name refers to.
            return request.enabled ? Observable.error(new ApiException(500, "busy")) : null;
        });
        presenter.updateSpecialOffer(true);
        await(view, 2);
        assertEquals("specialPriceOrder", sent.get(0).settingKey);
        assertEquals("fail:500", view.events.get(1));
        presenter.updateSpecialOffer(false);
        // Checked straight after the call with no await: the null answer adds only a third
        // "loading" entry and no result, so loading stays true.
        assertEquals(3, view.events.size());
        assertTrue(view.loading);
    }

    /** The listen-order-type section shows the type and a tap opens its Flutter page, the host told first. */
    @Test
    public void orderTypeSectionShowsTheTypeAndOpensItsFlutterPage() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.meituan.qcs.r.module.toolkit.ContextHolder.init(app);
        com.meituan.qcs.magnet.Magnet.init(app, null);
        android.support.v4.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        com.meituan.qcs.r.module.worksetting.ui.fragment.ordertype.ListenOrderTypeFragment section =
                new com.meituan.qcs.r.module.worksetting.ui.fragment.ordertype.ListenOrderTypeFragment();
        // commitNow attaches the fragment synchronously, so its views exist in the host before
        // showOrderType writes to them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, section).commitNow();
        OrderTypeSetting type = new OrderTypeSetting();
        type.orderTypeDesc = "Express only";
        section.showOrderType(type);
        assertEquals("Express only", ((android.widget.TextView) host.findViewById(com.meituan.qcs.r.module.worksetting.R.id.setting_order_type_desc)).getText().toString());
        final List<String> told = new ArrayList<>();
        // The listener is set before the click; the assert expects exactly one call, and the
        // started intent is read only after it.
        section.setOrderTypeListener(() -> told.add("before"));
        host.findViewById(com.meituan.qcs.r.module.worksetting.R.id.click_view).performClick();
        assertEquals(List.of("before"), told);
        // getNextStartedActivity returns the intent the click started; its "flutter_config" extra
        // holds the FlutterRouterConfig whose route names the page.
        android.content.Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals("workSettingListenOrderType",
                ((com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig) page.getSerializableExtra("flutter_config")).getPageRoute());
    }
}
