/*
 * Manages up to three views in one FrameLayout: the navigation panel, an enlarged intersection
 * view and a guide line, each created lazily and added to the container on first need. Updates
 * such as state, turn icon, road name, lane, GPS and day/night go to whichever of the panel and
 * intersection view exist. Showing an intersection hides the panel and lays the guide line over
 * it; when that view reports hiding, intersectionListener brings the panel back, removes the view
 * and resets the guide line. Region margins and panelTopMargin are shared layout state set by
 * setPanelRegionMargin and updatePanelMargin.
 */
package com.tencent.map.navi.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.map.navi.guide.GuideLineView;
import com.tencent.map.navi.protocol.NaviPanelProtocol;
import com.tencent.map.navi.ui.car.EnlargedIntersectionView;
import com.tencent.map.ui.CarNaviPanel;

import navisdk.common.ui.util.DisplayUtil;

public class CarNaviOverlay implements NaviPanelProtocol {

    private CarNaviPanel naviPanel;
    private Context mContext;
    private FrameLayout container;
    private EnlargedIntersectionView enlargedIntersectionView;
    private GuideLineView guideLineView;
    /**
     * Stays -1 until updatePanelMargin runs, so a guide line built before that is constructed with
     * -1.
     */
    private int panelTopMargin = -1;
    /**
     * The three region margins start at -1 and are passed as they stand to a new intersection view
     * and to guide line layouts.
     */
    private int regionMarginLeft = -1;
    private int regionMarginTop = -1;
    private int regionMarginRight = -1;
    private boolean naviPanelEnabled = true;
    private boolean intersectionEnabled = true;
    private boolean intersectionProgressVisible = true;
    private boolean guideLineEnabled = true;

    public CarNaviOverlay(Context context, FrameLayout container) {
        // With a null context or container nothing is stored, and because every ensure method
        // needs a container, no views are ever created.
        if (null != context && null != container) {
            this.mContext = context;
            this.container = container;
            ensureNaviPanel();
        }
    }

    /**
     * Records the top margin on the guide line every time, but moves its top only while no
     * intersection view is visible; while one is shown the line is positioned by updateLayout in
     * mode 1 instead.
     */
    private void applyGuideLineTop(int topMarginPx) {
        GuideLineView line = guideLineView;
        if (null == line) {
            return;
        }
        line.setMarginTop(topMarginPx);
        boolean enlargedVisible = null != enlargedIntersectionView
                && enlargedIntersectionView.getVisibility() == View.VISIBLE;
        if (!enlargedVisible) {
            line.setGuideLineTop(topMarginPx);
        }
    }

    /**
     * Passes mode 1 while the intersection view is visible, else 0; the progress height counts
     * only when that view exists and its progress is enabled. bringToFront keeps the line above
     * views added to the container later.
     */
    private void updateGuideLineLayout(int left, int top, int right) {
        if (null == guideLineView || null == container) {
            return;
        }
        boolean enlargedShown = null != enlargedIntersectionView
                && enlargedIntersectionView.getVisibility() == View.VISIBLE;
        int progressHeight = 0;
        if (null != enlargedIntersectionView && intersectionProgressVisible) {
            progressHeight = enlargedIntersectionView.getIntersectionProgressHeight();
        }
        guideLineView.updateLayout(enlargedShown ? 1 : 0, left, top, right, progressHeight);
        guideLineView.bringToFront();
    }

    /**
     * Returns the existing view or builds one with the stored region margins; returns null without
     * a container, which callers check.
     */
    private EnlargedIntersectionView ensureIntersectionView() {
        if (null == enlargedIntersectionView && null != container) {
            enlargedIntersectionView = new EnlargedIntersectionView(mContext);
            enlargedIntersectionView.setPanelRegionMargin(regionMarginLeft, regionMarginTop,
                    regionMarginRight);
            container.addView(enlargedIntersectionView);
        }
        return enlargedIntersectionView;
    }

    /**
     * Created only when absent, so repeated updateGuidedLine calls reuse one view; FrameLayout
     * draws later children on top, so a newer intersection view covers it until bringToFront.
     */
    private void ensureGuideLine() {
        if (null == guideLineView && null != container) {
            guideLineView = new GuideLineView(mContext, panelTopMargin);
            container.addView(guideLineView);
        }
    }

    private void ensureNaviPanel() {
        if (null == naviPanel && null != container) {
            naviPanel = new CarNaviPanel(mContext);
            container.addView(naviPanel);
        }
    }

    /**
     * INVISIBLE keeps the panel attached and its space reserved so showNaviPanel can restore it;
     * removeNaviPanel instead detaches it and clears the field so ensureNaviPanel can rebuild it.
     */
    private void hideNaviPanel() {
        RelativeLayout panel = naviPanel;
        if (null != panel) {
            panel.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isIntersectionVisible() {
        return null != enlargedIntersectionView && enlargedIntersectionView.getVisibility() == View.VISIBLE;
    }

    private boolean isGuideLineVisible() {
        return null != guideLineView && guideLineView.getVisibility() == View.VISIBLE;
    }

    private boolean isNaviPanelVisible() {
        return null != naviPanel && naviPanel.getVisibility() == View.VISIBLE;
    }

    private void removeGuideLine() {
        GuideLineView line = guideLineView;
        if (null != line && null != container) {
            container.removeView(line);
            guideLineView = null;
        }
    }

    private void removeNaviPanel() {
        CarNaviPanel panel = naviPanel;
        if (null != panel && null != container) {
            container.removeView(panel);
            naviPanel = null;
        }
    }

    /**
     * Showing recomputes panelTopMargin because the guide line top depends on the panel height.
     */
    private void showNaviPanel() {
        RelativeLayout panel = naviPanel;
        if (null != panel) {
            panel.setVisibility(View.VISIBLE);
            updatePanelMargin();
        }
    }

    /**
     * Has no effect before an intersection view exists; the listener is not kept for a later one.
     */
    public void addIntersectionListener(EnlargedIntersectionView.OnHideListener listener) {
        EnlargedIntersectionView intersection = enlargedIntersectionView;
        if (null != intersection ) {
            intersection.addOnHideListener(listener);
        }
    }

    // 0: 导航面板，1: 引导线，2: 放大路口图
    public boolean isViewVisible(int type) {
        // Any other type returns false, and an absent view counts as not visible.
        switch (type) {
            case 0:
                return isNaviPanelVisible();
            case 1:
                return isGuideLineVisible();
            case 2:
                return isIntersectionVisible();
        }
        return false;
    }

    /**
     * Only releases the panel and intersection view; detaching them from the container is left to
     * removeAllViews.
     */
    public void release() {
        if (null != naviPanel) {
            naviPanel.release();
        }
        if (null != enlargedIntersectionView) {
            enlargedIntersectionView.release();
        }
    }

    public void removeIntersectionListener(EnlargedIntersectionView.OnHideListener listener) {
        EnlargedIntersectionView intersection = enlargedIntersectionView;
        if (null != intersection) {
            intersection.removeOnHideListener(listener);
        }
    }

    /**
     * Each view is detached and its field cleared, so the ensure methods can build fresh ones
     * later.
     */
    public void removeAllViews() {
        removeGuideLine();
        removeIntersectionView();
        removeNaviPanel();
    }

    public void updateNaviState(int naviState, String status) {
        if (null != naviPanel) {
            naviPanel.updateNaviState(naviState, status);
        }
        if (null != enlargedIntersectionView) {
            enlargedIntersectionView.updateNaviState(naviState, status);
        }
    }

    public void removeIntersectionView() {
        EnlargedIntersectionView view = enlargedIntersectionView;
        if (null != view && null != container) {
            container.removeView(view);
            enlargedIntersectionView = null;
        }
    }

    /**
     * The margin is the panel height including its top plus DisplayUtil.dpToPx of 10 cast to int,
     * or that gap alone without a panel; a 200 px panel and a 30 px gap give 230.
     */
    public void updatePanelMargin() {
        CarNaviPanel panel = naviPanel;
        int panelHeight = null == panel ? 0 : panel.getPanelHeightWithTop();
        this.panelTopMargin = panelHeight + (int) DisplayUtil.dpToPx(mContext, 10.0F);
        applyGuideLineTop(panelTopMargin);
    }

    /**
     * Stored only; pushed to the intersection view on the next updateEnlargedIntersection and read
     * when the guide line is laid out.
     */
    public void setIntersectionProgressVisible(boolean visible) {
        this.intersectionProgressVisible = visible;
    }

    public void setViewVisible(int type, boolean visible) {
        // Hiding uses INVISIBLE, not GONE, so views keep their layout space; a disabled type
        // returns before touching its view, and no view is created here.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        switch (type) {
            case 0:
                if (!naviPanelEnabled) {
                    return;
                }
                if (null != naviPanel) {
                    naviPanel.setVisibility(visibility);
                }
                break;
            case 1:
                if (!guideLineEnabled) {
                    return;
                }
                if (null != guideLineView) {
                    guideLineView.setVisibility(visibility);
                }
                break;
            case 2:
                if (!intersectionEnabled) {
                    return;
                }
                if (null != enlargedIntersectionView) {
                    enlargedIntersectionView.setVisibility(visibility);
                }
                break;
        }
    }

    /**
     * Net effect: guideLineEnabled ends equal to visible. With true and no guide line yet nothing
     * shows until updateGuidedLine creates one; with false an existing line is hidden, not
     * removed.
     */
    public void setGuideLineVisible(boolean visible) {
        guideLineEnabled = visible && null != guideLineView;
        if (guideLineEnabled) {
            guideLineView.setVisibility(View.VISIBLE);
        } else {
            guideLineEnabled = visible;
            if (!guideLineEnabled && null != guideLineView) {
                guideLineView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Disabling detaches the panel rather than hiding it; either way the margin is recomputed,
     * leaving only the dpToPx gap once the panel is gone.
     */
    public void setNaviPanelEnabled(boolean enabled) {
        this.naviPanelEnabled = enabled;
        if (naviPanelEnabled) {
            ensureNaviPanel();
        } else {
            removeNaviPanel();
        }
        updatePanelMargin();
    }

    /**
     * Reached through intersectionListener when the intersection view hides; the listener is
     * detached before the view is removed, then the guide line returns to mode 0 with progress
     * height -1 and the stored region margins.
     */
    public void onHideEnlargedIntersection() {
        if (naviPanelEnabled) {
            showNaviPanel();
        }
        EnlargedIntersectionView intersection = enlargedIntersectionView;
        if (intersection != null) {
            intersection.removeOnHideListener(intersectionListener);
            removeIntersectionView();
        }
        GuideLineView line = guideLineView;
        if (null != line) {
            line.updateLayout(0, regionMarginLeft,
                    regionMarginTop, regionMarginRight, -1);
        }
    }

    public void setDayNightMode(boolean isDayModel) {
        CarNaviPanel panel = naviPanel;
        if (null != panel) {
            panel.setDayNightMode(isDayModel);
        }
        EnlargedIntersectionView view = enlargedIntersectionView;
        if (null != view) {
            view.setDayNightMode(isDayModel);
        }
    }

    public void setGPSSignal(Boolean isStrong) {
        CarNaviPanel panel = naviPanel;
        if (null != panel) {
            panel.setGPSSignal(isStrong);
        }
        EnlargedIntersectionView view = enlargedIntersectionView;
        if (null != view) {
            view.setGPSSignal(isStrong);
        }
    }

    /**
     * Needs at least four values; a fifth picks the target, else target 2. (10, 20, 30, 0) stores
     * and applies margins 10, 20, 30 and relays the guide line; (10, 20, 30, 0, 0) sets the
     * panel's margins, then its top margin. Target 1 and unknown targets do nothing.
     */
    public void setPanelRegionMargin(int... values) {
        int length = null == values ? 0 : values.length;
        if (length < 4) {
            return;
        }
        int type = length == 5 ? values[4] : 2;
        switch (type) {
            case 0:
                if (null != naviPanel) {
                    naviPanel.setPanelRegionMargin(values[0], values[1], values[2]);
                }
                updatePanelMargin();
                return;
            case 1:
                return;
            case 2:
                setRegionMarginAndApply(values[0], values[1], values[2]);
                updateGuideLineLayout(values[0], values[1], values[2]);
                return;
        }
    }

    /**
     * One shared listener instance, attached on each updateEnlargedIntersection and detached in
     * onHideEnlargedIntersection.
     */
    private EnlargedIntersectionView.OnHideListener intersectionListener = new EnlargedIntersectionView.OnHideListener() {
        @Override
        public void onHide() {
            CarNaviOverlay.this.onHideEnlargedIntersection();
        }
    };

    /**
     * Order matters: the panel is hidden, the view is created or reused and given its progress
     * flag and image, then the guide line is laid out in mode 1 and raised above the newly added
     * view.
     */
    public void updateEnlargedIntersection(Bitmap bitmap, boolean isCruise) {
        if (!intersectionEnabled) {
            return;
        }
        hideNaviPanel();
        EnlargedIntersectionView intersection = ensureIntersectionView();
        if (null == intersection) {
            return;
        }
        intersection.setIntersectionProgressVisible(intersectionProgressVisible);
        intersection.updateEnlargedIntersection(bitmap, isCruise);
        intersection.addOnHideListener(intersectionListener);
        GuideLineView line = guideLineView;
        if (null != line) {
            int progressHeight = intersectionProgressVisible ? intersection.getIntersectionProgressHeight() : 0;
            line.updateLayout(1,
                    regionMarginLeft, regionMarginTop, regionMarginRight, progressHeight);
            line.bringToFront();
        }
    }

    /**
     * When guide lines are disabled no view is created, but an existing one still receives the
     * bitmap.
     */
    public void updateGuidedLine(Bitmap bitmap) {
        if (guideLineEnabled) {
            ensureGuideLine();
        }
        GuideLineView line = guideLineView;
        if (null != line) {
            line.updateGuidedLine(bitmap);
        }
    }

    public void updateTurnIcon(Bitmap bitmap) {
        CarNaviPanel panel = naviPanel;
        if (null != panel) {
            panel.updateTurnIcon(bitmap);
        }
        EnlargedIntersectionView intersection = enlargedIntersectionView;
        if (null != intersection) {
            intersection.updateTurnIcon(bitmap);
        }
    }

    public void updateRoadName(String text) {
        CarNaviPanel panel = naviPanel;
        if (null != panel) {
            panel.updateRoadName(text);
        }
        EnlargedIntersectionView intersection = enlargedIntersectionView;
        if (null != intersection) {
            intersection.updateRoadName(text);
        }
    }

    /**
     * Unlike storeRegionMargin, also pushes the margins into an existing intersection view.
     */
    private void setRegionMarginAndApply(int left, int top, int right) {
        this.regionMarginLeft = left;
        this.regionMarginTop = top;
        this.regionMarginRight = right;
        EnlargedIntersectionView intersection = enlargedIntersectionView;
        if (null != intersection && null != container) {
            intersection.setPanelRegionMargin(regionMarginLeft, regionMarginTop, regionMarginRight);
        }
    }

    public void updateLaneBitmap(Bitmap bitmap) {
        CarNaviPanel panel = naviPanel;
        if (null != panel) {
            panel.updateLaneBitmap(bitmap);
        }
        EnlargedIntersectionView intersection = enlargedIntersectionView;
        if (null != intersection) {
            intersection.updateLaneBitmap(bitmap);
        }
    }

    /**
     * Stores only; the values take effect when an intersection view is next created or the guide
     * line is laid out by updateEnlargedIntersection or onHideEnlargedIntersection.
     */
    public void storeRegionMargin(int left, int top, int right) {
        this.regionMarginLeft = left;
        this.regionMarginTop = top;
        this.regionMarginRight = right;
    }
}
