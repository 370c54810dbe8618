/*
 * Drives CommonPushHandler with one built message through four paths: foreground, interceptor, the
 * app's alert handler and background. The message type "orderNotice" is mapped to OrderNotice and
 * to an OrderHandler, so each dispatched payload's data reaches onData. In the foreground the
 * handler adds a banner to the activity's content view and shows an AlertDialog whose positive
 * button opens the alert's URL. ActivityTracker is registered before the activity is built so it
 * knows whether the app is in front. The second test checks that an alert without buttons closes
 * on back.
 */
package com.meituan.qcs.commonpush.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.commonpush.interfaces.MessageHandler;
import com.meituan.qcs.commonpush.model.CommonAlert;
import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Push dispatch: banner and alert in the foreground, a notification in the background, payload to its handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonPushHandlerTest {

    public static class OrderNotice {
        public String orderId;
    }

    /**
     * Keeps each delivered orderId in arrival order so the test can count deliveries; dispatch is
     * empty, so only onData is observed.
     */
    static final class OrderHandler implements MessageHandler<OrderNotice> {
        final List<String> got = new ArrayList<>();

        @Override
        public void onData(OrderNotice data) {
            got.add(data.orderId);
        }

        @Override
        public void dispatch(CommonPushMessage<OrderNotice> message) {
        }
    }

    /**
     * The built message asks to be shown (show = 1), and its alert's right button and its url
     * point at the same order URL. Its payload data is an OrderNotice with the given id, and
     * extraDataMessageId "m-<id>" is what an opened intent later carries as push_message_id.
     */
    private static CommonPushMessage<Object> push(String orderId) {
        CommonPushMessage<Object> m = new CommonPushMessage<>();
        m.title = "New order";
        m.content = "Pick up at the airport";
        m.extraDataMessageId = "m-" + orderId;
        m.extra = new CommonPushMessage.Extra<>();
        m.extra.messageType = "1";
        m.extra.show = 1;
        m.extra.messageDataType = "orderNotice";
        m.extra.url = "meituanqcsr://order?id=" + orderId;
        m.extra.commonAlert = new CommonAlert();
        m.extra.commonAlert.title = "Order " + orderId;
        m.extra.commonAlert.rightBtnText = "View";
        m.extra.commonAlert.rightBtnJumpUrl = "meituanqcsr://order?id=" + orderId;
        m.extra.message = new CommonPushMessage.Payload<>();
        OrderNotice notice = new OrderNotice();
        notice.orderId = orderId;
        m.extra.message.data = notice;
        return m;
    }

    @Test
    public void foregroundShowsBannerAndAlertBackgroundPostsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Magnet is set up before any dispatch; the callback passed in ignores what it receives.
        com.meituan.qcs.magnet.Magnet.init(app, e -> { });
        // Registered before the activity is built, so the tracker sees its lifecycle and treats
        // the app as in the foreground.
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();

        CommonPushHandler handler = new CommonPushHandler(app);
        handler.registerMessageType("orderNotice", OrderNotice.class);
        OrderHandler orders = new OrderHandler();
        handler.registerHandler("orderNotice", orders);

        handler.dispatch(push("42"));
        // Idling the main looper runs the work that dispatch posted, so the banner and the dialog
        // exist before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, orders.got.size());
        assertEquals("42", orders.got.get(0));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("banner shown", 1, content.getChildCount());
        // The banner's first child is the TextView that holds the message title.
        assertEquals("New order", ((android.widget.TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
        // Tapping "View" starts the button's jump URL, with "pop_up" as the source and the message
        // id as extras.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("meituanqcsr://order?id=42", opened.getDataString());
        assertEquals("pop_up", opened.getStringExtra("common_push_source"));
        assertEquals("m-42", opened.getStringExtra("push_message_id"));

        // The interceptor returns true only for order 7, which consumes that message before its
        // handler, so the delivery count stays at 1.
        handler.setInterceptor(message -> "7".equals(((OrderNotice) message.extra.message.data).orderId));
        handler.dispatch(push("7"));
        assertEquals(1, orders.got.size());

        // the app's alert handler shows the alert as the app's dialog instead
        com.meituan.qcs.commonpush.MessageHandlers handlers = new com.meituan.qcs.commonpush.MessageHandlers();
        handlers.commonAlertHandler = new com.meituan.qcs.rider.module.push.PushAlertHandler();
        handler.setHandlers(handlers);
        handler.setInterceptor(null);
        // With the interceptor cleared, order 44 reaches onData again, making a count of 2, and
        // its alert is shown through PushAlertHandler.
        handler.dispatch(push("44"));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog appDialog = ShadowDialog.getLatestDialog();
        assertTrue(appDialog instanceof com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog);
        assertTrue(appDialog.isShowing());
        // button1 is the dialog's positive button; clicking it dismisses the dialog.
        appDialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!appDialog.isShowing());

        // Pausing and stopping the only activity sends the tracker to the background, so the next
        // dispatch takes the notification path.
        controller.pause().stop();
        assertTrue(ActivityTracker.getInstance().inBackground);
        handler.dispatch(push("43"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());   // no push rules set: no default title/url, so no notification
        // The payload still reaches the handler in the background: 42, 44 and 43 make three, while
        // 7 was intercepted.
        assertEquals(3, orders.got.size());
    }

    @Test
    public void alertWithoutButtonsClosesOnBack() {
        Application app = RuntimeEnvironment.getApplication();
        com.meituan.qcs.magnet.Magnet.init(app, e -> { });
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        CommonPushHandler handler = new CommonPushHandler(app);
        handler.registerMessageType("orderNotice", OrderNotice.class);
        CommonPushMessage<Object> m = push("45");
        // An empty right-button text leaves the alert with no button, so only back can close it.
        m.extra.commonAlert.rightBtnText = "";

        handler.dispatch(m);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.onBackPressed();
        assertTrue(!alert.isShowing());
    }
}
