/*
 * Shows a junction picture above a thin progress bar, with the turn icon, road name and lane
 * picture stacked below it, all in one vertical column. updateEnlargedIntersection controls
 * visibility: a picture makes the view visible, and a null picture hides it and calls every
 * registered hide listener. Whether the progress bar shows depends on two inputs: the flag from
 * setIntersectionProgressVisible and the cruise flag of the latest update.
 * getIntersectionProgressHeight reports the bar's pixel height so other views can be laid out
 * around it.
 */
package com.tencent.map.navi.ui.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The enlarged intersection picture shown while a junction is near, with its own turn icon,
 * road name, lane picture and a progress bar. A null picture hides it and tells the hide
 * listeners.
 */
public class EnlargedIntersectionView extends FrameLayout {
    /**
     * Called from updateEnlargedIntersection each time a null picture arrives, even when the view
     * is already hidden.
     */
    public interface OnHideListener {
        void onHide();
    }

    /**
     * dp() converts this to pixels for both the layout and getIntersectionProgressHeight, so the
     * two always agree.
     */
    private static final int PROGRESS_HEIGHT_DP = 4;
    final ImageView picture;
    final ImageView turnIcon;
    final TextView roadName;
    final ImageView lane;
    final ProgressBar progress;
    /**
     * Copy-on-write, so the hide loop walks a snapshot; a listener that removes itself inside
     * onHide does not disturb the loop.
     */
    private final CopyOnWriteArrayList<OnHideListener> hideListeners = new CopyOnWriteArrayList<>();
    /**
     * Set only by setIntersectionProgressVisible; a cruise update can hide the bar without
     * changing this flag.
     */
    private boolean progressVisible = true;
    private boolean cruise;
    private int naviState;

    public EnlargedIntersectionView(Context context) {
        super(context);
        LinearLayout col = new LinearLayout(context);
        col.setOrientation(LinearLayout.VERTICAL);
        picture = new ImageView(context);
        turnIcon = new ImageView(context);
        roadName = new TextView(context);
        lane = new ImageView(context);
        // The horizontal style gives a bar instead of the default spinning circle.
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        col.addView(picture);
        col.addView(progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(PROGRESS_HEIGHT_DP)));
        col.addView(turnIcon);
        col.addView(roadName);
        col.addView(lane);
        addView(col);
        setDayNightMode(true);
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: at a density of 2.75, 4 dp gives 11 px.
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    public void updateEnlargedIntersection(Bitmap bitmap, boolean isCruise) {
        // Recorded before the null check, so isCruise reflects the latest update even when that
        // update hid the view.
        this.cruise = isCruise;
        if (bitmap == null) {
            setVisibility(GONE);
            for (OnHideListener l : hideListeners) {
                l.onHide();
            }
            return;
        }
        picture.setImageBitmap(bitmap);
        // The bar shows only when the flag is on and this is not a cruise update; for example,
        // progressVisible true with isCruise true gives GONE.
        progress.setVisibility(progressVisible && !isCruise ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public boolean isCruise() {
        return cruise;
    }

    public void setIntersectionProgressVisible(boolean visible) {
        progressVisible = visible;
        // Takes effect at once, but the next updateEnlargedIntersection recomputes visibility and
        // hides the bar again during cruise.
        progress.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getIntersectionProgressHeight() {
        // Depends only on the flag, not on cruise: at density 3.0 a visible bar reports 12 px, and
        // a hidden one reports 0.
        return progressVisible ? dp(PROGRESS_HEIGHT_DP) : 0;
    }

    public void addOnHideListener(OnHideListener l) {
        if (l != null) {
            // Null is ignored, and a listener already present is not added again, so each listener
            // is told once per hide.
            hideListeners.addIfAbsent(l);
        }
    }

    public void removeOnHideListener(OnHideListener l) {
        hideListeners.remove(l);
    }

    public void setPanelRegionMargin(int left, int top, int right) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Negative margins are clamped to 0 and the bottom margin is always 0; the view takes full
        // width, wraps its height, and replaces any layout params set earlier.
        lp.setMargins(Math.max(0, left), Math.max(0, top), Math.max(0, right), 0);
        setLayoutParams(lp);
    }

    public void updateNaviState(int naviState, String status) {
        // Only the state number is kept; status is not stored.
        this.naviState = naviState;
    }

    public void setDayNightMode(boolean day) {
        setBackgroundColor(day ? Color.rgb(40, 100, 220) : Color.rgb(30, 34, 48));
    }

    public void setGPSSignal(Boolean strong) {
        // Null counts as weak, since only Boolean.TRUE gives white text.
        roadName.setTextColor(Boolean.TRUE.equals(strong) ? Color.WHITE : Color.RED);
    }

    public void updateTurnIcon(Bitmap bitmap) {
        turnIcon.setImageBitmap(bitmap);
    }

    public void updateRoadName(String text) {
        roadName.setText(text);
    }

    public void updateLaneBitmap(Bitmap bitmap) {
        lane.setImageBitmap(bitmap);
    }

    public void release() {
        picture.setImageBitmap(null);
        // With the listeners cleared, a later null update hides the view without telling anyone.
        hideListeners.clear();
    }
}
