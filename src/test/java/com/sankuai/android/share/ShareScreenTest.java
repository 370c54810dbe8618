/*
 * Opens a share screen with the "qq" share type preselected through the intent extra. It checks
 * that the share steps reach onShareStatusChanged in order and that the screen finishes. It then
 * checks that a ShareBroadcastReceiver toasts the first broadcast's message and shows nothing for
 * a later one.
 */
package com.sankuai.android.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.*;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import com.sankuai.android.share.interfaces.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareScreenTest {
    /**
     * Minimal subclass: no layout is set, and each status change is logged as type:status so that
     * the order of steps can be compared as one string.
     */
    public static final class Screen extends AbstractShareActivity {
        final List<String> steps = new ArrayList<>();
        @Override public void setContentLayout(int resId) { }
        @Override public void onShareStatusChanged(IShareBase.ShareType t, OnShareListener.ShareStatus s) { steps.add(t + ":" + s); }
    }

    @Test
    public void preselectedChannelSharesAndFinishesAndTheReceiverToastsOnce() {
        Screen screen = Robolectric.buildActivity(Screen.class,
                new Intent().putExtra(ShareActivity.EXTRA_SHARE_TYPE, "qq")).create().get();
        assertTrue(screen.menuShown);
        screen.beginShare();
        screen.finishShare();
        assertEquals("[QQ:START, QQ:COMPLETE]", screen.steps.toString());
        assertTrue(screen.isFinishing());

        ShareBroadcastReceiver receiver = new ShareBroadcastReceiver(Robolectric.buildActivity(Screen.class).create().get());
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(screen.getApplicationContext());
        lbm.registerReceiver(receiver, new IntentFilter("share"));
        lbm.sendBroadcast(new Intent("share").putExtra("message", "分享成功").putExtra("showBottom", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Clears recorded toasts so the next check only sees a toast from the second broadcast.
        ShadowToast.reset();
        lbm.sendBroadcast(new Intent("share").putExtra("message", "again"));
        shadowOf(Looper.getMainLooper()).idle();
        // No toast follows the second broadcast, which differs from the first by its message and
        // by leaving out showBottom.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
