/*
 * Shows the upcoming area tips of car navigation: the current tip's name and its distance in km
 * and, when a second tip follows, that tip's distance in a nested row. updateTips picks a state (0
 * none, 1 current only, 2 current plus next) and reports it to a DataCallback. handleTouchHold
 * lets a drag clear the tips at once and schedules ResetTask, which later replays the stored state
 * to the callback. The resetPending flag, shared with ResetTask, stops updateTips from
 * re-announcing shown or hidden tips while that replay is waiting; dispatchTipsState does the same
 * replay synchronously.
 */
package com.tencent.map.navi.ui.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceDistanceOfTipsType;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteTrafficStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navisdk.R;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class ResetAreaView extends RelativeLayout implements INaviView {
    DataCallback callback;
    Context context;
    RelativeLayout nestLayout;
    TextView nextKmText;
    /**
     * 0 when no tip is shown, 1 when only the current tip is shown, 2 when the next-tip row is
     * shown too; ResetTask and dispatchTipsState map these values back to callback calls.
     */
    int tipsState;
    TextView titleText;
    /**
     * Counts MOVE events since the last DOWN; it is not cleared on UP, so only the next DOWN
     * starts a fresh count.
     */
    private int touchCount;
    TextView currentKmText;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from a qualifying drag until ResetTask or dispatchTipsState runs; while it is set,
     * updateTips still updates the views and tipsState but withholds onSecondTipShown and
     * onSecondTipHidden.
     */
    boolean resetPending = false;
    /**
     * A single shared instance, so removeCallbacks in handleTouchHold can drop the previously
     * posted copy before posting it again.
     */
    private Runnable resetTask = new ResetTask(this);

    public interface DataCallback {
        void onSecondTipHidden();

        void onSecondTipShown();

        void onTipsCleared();
    }

    @Override // com.tencent.map.navi.INaviView
    public void onGpsRssiChanged(int rssi) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onGpsStrongNotify() {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onGpsWeakNotify() {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onHideEnlargedIntersection() {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onHideGuidedLane() {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onShowEnlargedIntersection(Bitmap bitmap) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onShowGuidedLane(Bitmap bitmap) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onSmartLocEnd() {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onSmartLocStart() {
    }

    @Override
    public void onUpdateTraffic(String routeId, int totalDistance, int leftDistance, ArrayList<LatLng> points, ArrayList<TrafficItem> traffic, boolean isCurrent) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onUpdateTraffic(RouteTrafficStatus routeTrafficStatus) {
    }

    /**
     * Returning false means this layout never takes touches away from its child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override // com.tencent.map.navi.INaviView
    public void onRouteDidChange(RouteData routeData, ArrayList<TrafficItem> traffic) {
    }

    public ResetAreaView(Context context) {
        super(context);
        // tipsState starts at 0, matching the empty views before any updateTips call.
        this.tipsState = 0;
        this.context = context;
        init();
    }

    private void updateCurrentKm(String name, int distance) {
        // Distances under 100 m are shown as 100 m, so the text never drops below 0.1; for example
        // 40 becomes 100 and shows 0.1, while 1234 shows 1.2 after one-decimal formatting.
        if (distance < 100) {
            distance = 100;
        }
        this.titleText.setText(name);
        this.currentKmText.setText(String.format("%.1f", Double.valueOf(distance * 0.001d)));
    }

    private void updateNextKm(String name, int distance) {
        if (distance < 100) {
            distance = 100;
        }
        // Uses the same clamp and format as the current distance, followed by a unit suffix; for
        // example 2560 gives 2.6 plus the suffix.
        this.nextKmText.setText(String.format("%.1f", Double.valueOf(distance * 0.001d)) + "公里");
    }

    private void init() {
        // The layout is inflated into this view before the lookups, and every later update writes
        // to these four views, so they must exist in that layout.
        inflate(this.context, R.layout.car_navi_reset_area_layout, this);
        this.titleText = (TextView) findViewById(R.id.area_p_title);
        this.nextKmText = (TextView) findViewById(R.id.txt_next_km);
        this.nestLayout = (RelativeLayout) findViewById(R.id.li_nest_layout);
        this.currentKmText = (TextView) findViewById(R.id.txt_cur_km);
    }

    /**
     * Clears a pending reset and at once reports the current tipsState the way ResetTask does; it
     * does not remove the posted resetTask, which reports again when it runs.
     */
    public void dispatchTipsState() {
        this.resetPending = false;
        if (this.callback != null) {
            if (this.tipsState == 1) {
                this.callback.onSecondTipHidden();
            } else if (this.tipsState == 2) {
                this.callback.onSecondTipShown();
            } else {
                this.callback.onTipsCleared();
            }
        }
    }

    public void setOnDataCallback(DataCallback dataCallback) {
        this.callback = dataCallback;
    }

    public void updateTips(RouteGuidanceDistanceOfTipsType currentTip, RouteGuidanceDistanceOfTipsType nextTip, RouteGuidanceDistanceOfTipsType routeGuidanceDistanceOfTipsType3) {
        // Only tips of type 2 with a non-empty name are shown; anything else, including a null
        // current tip, sets the state to 0 and notifies onTipsCleared even while a reset is
        // pending.
        if (currentTip != null && currentTip.type == 2) {
            if (currentTip != null && currentTip.name != null && !currentTip.name.isEmpty()) {
                // The next tip gets its own row only when it is also a type 2 tip with a name.
                if (nextTip != null && nextTip.name != null && !nextTip.name.isEmpty() && nextTip.type == 2) {
                    this.nestLayout.setVisibility(View.VISIBLE);
                    updateNextKm(nextTip.name, nextTip.distance);
                    if (this.callback != null && !this.resetPending) {
                        this.callback.onSecondTipShown();
                    }
                    this.tipsState = 2;
                } else {
                    this.nestLayout.setVisibility(View.GONE);
                    if (this.callback != null && !this.resetPending) {
                        this.callback.onSecondTipHidden();
                    }
                    this.tipsState = 1;
                }
                // The current tip's text is written after the next-row choice in both branches.
                updateCurrentKm(currentTip.name, currentTip.distance);
                return;
            }
            if (this.callback != null) {
                this.callback.onTipsCleared();
            }
            this.tipsState = 0;
            return;
        }
        if (this.callback != null) {
            this.callback.onTipsCleared();
        }
        this.tipsState = 0;
    }

    /**
     * Actions 0, 2 and 1 are DOWN, MOVE and UP. After more than two MOVE events, every further
     * event restarts the delayMillis delay, so the tips come back only delayMillis ms after the
     * last event.
     */
    public void handleTouchHold(View view, MotionEvent motionEvent, long delayMillis) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchCount = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            this.touchCount++;
        } else if (action == MotionEvent.ACTION_UP) {
            // UP also triggers the given view's click handling.
            view.performClick();
        }
        // Gestures with at most two MOVE events, such as a tap or slight jitter, leave the tips
        // and any pending reset untouched.
        if (this.touchCount <= 2 || this.handler == null) {
            return;
        }
        // Removing first keeps at most one reset queued; the tips are cleared now and restored by
        // ResetTask after delayMillis, so with 5000 the last event at time t restores them at t +
        // 5000 ms.
        this.handler.removeCallbacks(this.resetTask);
        this.handler.postDelayed(this.resetTask, delayMillis);
        this.resetPending = true;
        if (this.callback != null) {
            this.callback.onTipsCleared();
        }
    }

    @Override // com.tencent.map.navi.INaviView
    public void onUpdateNavigationData(NavigationData navigationData) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onAddBackupRoutes(ArrayList<RouteData> routes) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onDeleteBackupRoutes(ArrayList<String> routeIds) {
    }

    @Override // com.tencent.map.navi.INaviView
    public void onUpdateBackupRoutesTraffic(ArrayList<RouteTrafficStatus> statuses) {
    }
}
