/*
 * Exercises IMSessionUtils, which turns a ChatOrderInfo into an intent for SessionActivity. The
 * intent carries a title, tip and summary, plus an extras bundle of order fields and an extend
 * JSON. It also tests the web bridge handler that reaches the same code from a page.
 * showOrderMessage picks a string resource from the result code and order status and keeps it in
 * static state. That choice is consumed when a session opens and cleared by resetMessageRes, with
 * -1 meaning none. The callback records each prepare call, so tests can count how often a session
 * was prepared.
 */
package com.meituan.qcs.r.module.im.inner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.im.R;
import com.meituan.qcs.r.module.im.api.IMCallback;
import com.meituan.qcs.r.module.im.inner.model.ChatOrderInfo;
import com.meituan.qcs.r.module.im.inner.utils.IMSessionUtils;
import com.sankuai.xm.imui.session.SessionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order chat: a session is built from the order and opened on the chat screen. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class OrderChatSessionJobTest {
    /**
     * Gets one "prepare" entry each time the session code calls the callback.
     */
    private final List<String> told = new ArrayList<>();
    private final IMCallback callback = () -> told.add("prepare");

    /**
     * A complete order in status 3, with an 11-digit passenger mobile and a virtual number. Tests
     * change single fields from here.
     */
    private static ChatOrderInfo order() {
        ChatOrderInfo info = new ChatOrderInfo();
        info.orderId = "ord-31";
        info.orderStatus = 3;
        info.type = 2;
        info.bizId = 9001L;
        info.driverId = 11L;
        info.passengerId = 22L;
        info.passengerMobile = "13812348901";
        info.virtualPhone = "17000001234";
        return info;
    }

    /** A web page calls the "qcsr.openSessionDetail" bridge with the order's chat info. */
    private List<String> callBridge(Activity screen, String args) throws Exception {
        List<String> answers = new ArrayList<>();
        // The handler is fetched from the service locator by its bridge name.
        BaseJsHandler handler = ServiceLocator.get(BaseJsHandler.class, "qcsr.openSessionDetail");
        handler.setJsBean(new JsBean("qcsr.openSessionDetail", args, "cb-1"));
        // The proxy answers the method named j with the screen. It records the String second
        // argument of any two-argument call as an answer to the page, and returns null for
        // everything else.
        handler.setJsHost((JsHost) Proxy.newProxyInstance(JsHost.class.getClassLoader(), new Class<?>[]{JsHost.class},
                (p, m, a) -> {
                    if (m.getName().equals("j")) {
                        return screen;
                    }
                    if (a != null && a.length == 2 && a[1] instanceof String) {
                        answers.add((String) a[1]);
                    }
                    return null;
                }));
        handler.exec();
        return answers;
    }

    @Test
    public void aWebPageOpensTheOrderChatWithTheOrderInIt() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Carries the same order as order() plus result code 8304.
        List<String> answers = callBridge(screen, "{\"orderId\":\"ord-31\",\"orderStatus\":3,\"type\":2,"
                + "\"bizId\":9001,\"driverId\":11,\"passengerId\":22,\"passengerMobile\":\"13812348901\","
                + "\"virtualPhone\":\"17000001234\",\"resultCode\":8304}");
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).contains("success"));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getShortExtra(SessionActivity.EXTRA_TYPE, (short) 0));
        assertEquals(9001L, chat.getLongExtra(SessionActivity.EXTRA_BIZ_ID, 0));
        // The title keeps only the last four digits of the passenger's mobile.
        assertEquals("Passenger (tail 8901)", chat.getStringExtra(SessionActivity.EXTRA_TITLE));
        // Result code 8304 with status 3 selects the timeout message. That message becomes both
        // the tip and the summary.
        String tip = screen.getString(R.string.im_session_timeout_msg);
        assertEquals("the tip is the message of the order's result code", tip, chat.getStringExtra(SessionActivity.EXTRA_TIP));
        assertEquals(tip, chat.getStringExtra(SessionActivity.EXTRA_SUMMARY));
        Bundle extras = chat.getBundleExtra(SessionActivity.EXTRA_EXTRAS);
        // In these tests inValid is true when a tip was chosen and false when none was.
        assertTrue(extras.getBoolean("inValid"));
        assertEquals(3, extras.getInt("status"));
        assertEquals("ord-31", extras.getString("orderId"));
        assertEquals("17000001234", extras.getString("virtualTel"));
        // The extend JSON carries the order id and, as numbers, the identity, biz type and both
        // account ids.
        JSONObject extend = new JSONObject(extras.getString("extendJson"));
        assertEquals("ord-31", extend.getString("orderId"));
        assertEquals(2, extend.getInt("identity"));
        assertEquals(1, extend.getInt("bizType"));
        assertEquals(11L, extend.getLong("driverMtAccountId"));
        assertEquals(22L, extend.getLong("passengerMtAccountId"));
        assertEquals("the chosen message is used once", -1, IMSessionUtils.getExceptionMsgRes());
    }

    @Test
    public void aShortNumberNoPhoneOrAnUnknownTipFallBack() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ChatOrderInfo info = order();
        // A four-digit mobile gets no tail in the title. A null virtual number leaves virtualTel
        // out of the extras altogether.
        info.passengerMobile = "8901";
        info.virtualPhone = null;
        IMSessionUtils.openSession(screen, callback, info, 0, "ord-31", 3);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("Passenger", chat.getStringExtra(SessionActivity.EXTRA_TITLE));
        assertNull(chat.getStringExtra(SessionActivity.EXTRA_TIP));
        Bundle extras = chat.getBundleExtra(SessionActivity.EXTRA_EXTRAS);
        assertFalse(extras.getBoolean("inValid"));
        assertFalse(extras.containsKey("virtualTel"));
    }

    @Test
    public void withoutOrderInfoTheExceptionSessionOpensAndWithoutAScreenNothing() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A null order opens the exception session: type 0, with the generic exception message as
        // the tip. The callback still runs once.
        IMSessionUtils.openSession(screen, callback, null, R.string.im_title_default, "ord-9", 9);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(0, chat.getShortExtra(SessionActivity.EXTRA_TYPE, (short) -1));
        assertEquals(screen.getString(R.string.im_exception_msg), chat.getStringExtra(SessionActivity.EXTRA_TIP));
        assertEquals(1, told.size());

        // Once the screen is finishing, openSession starts nothing and does not call the callback.
        screen.finish();
        IMSessionUtils.openSession(screen, callback, order(), R.string.im_title_default, "ord-31", 3);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("not prepared when there is no screen to open from", 1, told.size());
    }

    @Test
    public void theOrderMessageFollowsTheResultCodeAndTheStatus() {
        ChatOrderInfo info = order();
        // A null order selects the generic exception message.
        IMSessionUtils.showOrderMessage(null);
        assertEquals(R.string.im_exception_msg, IMSessionUtils.getExceptionMsgRes());
        // Result code 8303 selects the low passenger version message.
        info.resultCode = 8303;
        IMSessionUtils.showOrderMessage(info);
        assertEquals(R.string.im_passenger_version_low_msg, IMSessionUtils.getExceptionMsgRes());
        // With code 0 and going status 3, the earlier choice is left alone.
        info.resultCode = 0;
        IMSessionUtils.showOrderMessage(info);
        assertEquals("a going order keeps the message", R.string.im_passenger_version_low_msg, IMSessionUtils.getExceptionMsgRes());
        // Status 9 selects the cancel message.
        info.orderStatus = 9;
        IMSessionUtils.showOrderMessage(info);
        assertEquals(R.string.im_order_cancel_msg, IMSessionUtils.getExceptionMsgRes());
        info.resultCode = 8304;
        info.orderStatus = 3;
        IMSessionUtils.showOrderMessage(info);
        assertEquals(R.string.im_session_timeout_msg, IMSessionUtils.getExceptionMsgRes());
        // An unrecognised code such as 500 falls back to the generic message. With status 10,
        // though, the cancel message wins over it.
        info.resultCode = 500;
        IMSessionUtils.showOrderMessage(info);
        assertEquals(R.string.im_exception_msg, IMSessionUtils.getExceptionMsgRes());
        info.orderStatus = 10;
        IMSessionUtils.showOrderMessage(info);
        assertEquals("a failed cancelled order shows the cancel message", R.string.im_order_cancel_msg, IMSessionUtils.getExceptionMsgRes());
        // Clearing the choice back to -1 leaves no static state behind for the next test.
        IMSessionUtils.resetMessageRes();
        assertEquals(-1, IMSessionUtils.getExceptionMsgRes());
    }
}
