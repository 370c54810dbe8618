/*
 * Receives a local broadcast and shows its message as a ToastBar on one activity. The activity is
 * held only weakly, and the receiver unregisters itself from LocalBroadcastManager on the first
 * delivery that finds the activity still alive. It then reads the "message" and "showBottom"
 * extras to decide whether to show the bar and where to place it.
 */
package com.sankuai.android.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.util.DisplayUtil;
import com.sankuai.meituan.android.ui.widget.ToastBar;

import java.lang.ref.WeakReference;

public class ShareBroadcastReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A weak reference, so a registered receiver does not keep a closed activity in memory.
     */
    public WeakReference<Activity> activityRef;

    public ShareBroadcastReceiver(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "f1d858d2812b68a4c431f3704153ef19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "f1d858d2812b68a4c431f3704153ef19");
        } else {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "e91e18c6c16b63ad86363205f6970730", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "e91e18c6c16b63ad86363205f6970730");
            return;
        }
        Activity activity = activityRef.get();
        // When the activity is gone or finishing, the method returns before unregistering, so the
        // receiver stays registered for later broadcasts.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Unregistering happens before the intent is checked, so a null intent or an empty message
        // still uses up the single delivery.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        if (intent == null) {
            return;
        }
        String message = "";
        if (intent.hasExtra("message")) {
            message = intent.getStringExtra("message");
        }

        boolean showBottom = false;
        if (intent.hasExtra("showBottom")) {
            showBottom = intent.getBooleanExtra("showBottom", false);
        }
        // A missing, null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // When showBottom is true, the bar sits at the bottom centre, raised by 50dp (100px at
        // density 2); otherwise it is centred with no margin.
        new ToastBar(activity, message, -1).setGravity(showBottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER).setMargin(0, 0, 0, showBottom ? DisplayUtil.dp2px(activity, 50.0F) : 0).show();
    }
}
