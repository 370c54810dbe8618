/*
 * Drives a chat fragment over a signed-in client. The two received messages show in order and are
 * marked read when the chat opens. A multi-select event swaps the input bar for the footer panel
 * and stores a flag. A horizontal drag across nearly the full screen width finishes the host
 * activity.
 */
package com.sankuai.xm.imui.session;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.ListView;
import com.sankuai.xm.im.*;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.base.BaseFragment;
import com.sankuai.xm.imui.session.event.ui.MultiSelectEvent;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionFragmentTest {
    /**
     * Incoming text in chat 7 from uid 7, with the uuid as content.
     */
    private static ImMessage incoming(String uuid, long sts) {
        ImMessage m = new ImMessage();
        m.setMsgUuid(uuid); m.setCategory(1); m.setChatId(7); m.setFromUid(7); m.setMsgType(1); m.setSts(sts); m.setContent(uuid);
        return m;
    }

    @Test
    public void openChatReadsItTogglesMultiSelectAndLongSwipeLeaves() {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 5);
        IMClient.getInstance().connect(42, "t", new Callback<Long>() {
            @Override public void onSuccess(Long r) { }
            @Override public void onFailure(int c, String m) { }
        });
        // Both messages count as unread before the chat opens.
        IMClient.getInstance().onReceive(Arrays.asList(incoming("m1", 10), incoming("m2", 20)));
        assertEquals(2, IMClient.getInstance().getUnreadCount());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragment chat = SessionFragment.newInstance(new SessionId(7, 0, 1, (short) 0, (short) 0));
        // commitNow attaches the fragment at once; idle then runs posted loading, after which the
        // unread count is 0.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[m1, m2]", Arrays.toString(chat.getShownMessages().stream().map(ImMessage::getMsgUuid).toArray()));
        assertEquals(0, IMClient.getInstance().getUnreadCount());

        // Turning multi-select on stores the flag in the config bundle, hides the input bar and
        // shows the footer panel; turning it off shows the input bar again.
        chat.getDispatcher().dispatch(new MultiSelectEvent(true, chat.getShownMessages().get(0)));
        assertTrue(BaseConfig.getInstance(activity).bundle.getBoolean("key_bool_msg_multi_select"));
        assertEquals(View.GONE, SessionFragment.getInputBar(chat).getVisibility());
        assertEquals(View.VISIBLE, SessionFragment.getFooterPanel(chat).getVisibility());
        chat.getDispatcher().dispatch(new MultiSelectEvent(false, null));
        assertEquals(View.VISIBLE, SessionFragment.getInputBar(chat).getVisibility());

        ListView list = SessionFragment.getMsgListWrapper(chat).getRefreshableView();
        // The swipe starts at x 1: a move to half the screen width leaves the activity open, and a
        // move to width - 1 finishes it.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, BaseFragment.screenWidth / 2f, 120, 0));
        assertTrue(!activity.isFinishing());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, BaseFragment.screenWidth - 1, 130, 0));
        assertTrue(activity.isFinishing());
    }
}
