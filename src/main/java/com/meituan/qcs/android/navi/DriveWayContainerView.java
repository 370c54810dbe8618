/*
 * A FrameLayout that stands in for a drive-way view whose real implementation comes from the
 * NaviFactory registered through NaviSdk.setNaviDelegate. On attach it asks that delegate for a
 * DriveWayView, adds the delegate's view to fill the container, and then forwards attach to it.
 * getView and getType forward to the inner view and return null until attach has created one.
 * After clear the container stays destroyed, and every later attach is refused.
 */
package com.meituan.qcs.android.navi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.qcs.android.navi.base.DriveWayView;
import com.meituan.qcs.android.navi.base.NaviView;
import com.meituan.qcs.android.navi.base.TrafficProgressBar;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.android.navi.base.util.LogUtils;

@Deprecated
public class DriveWayContainerView extends FrameLayout implements DriveWayView {
    private DriveWayView driveWayView;
    /**
     * Set only by clear and never reset, so an instance cannot be reused once cleared.
     */
    private boolean isDestroyed;

    /**
     * Captures the constructor's context and attrs; it is only invoked from attach, so the
     * delegate must be registered by then.
     */
    private TrafficProgressBar.Provider<DriveWayView> driveWayViewFactory;

    public DriveWayContainerView(@NonNull Context context) {
        this(context, null, 0);
    }

    public DriveWayContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DriveWayContainerView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        isDestroyed = false;
        // The actual view is created lazily by the registered delegate when attached
        driveWayViewFactory = new TrafficProgressBar.Provider<DriveWayView>() {
            @Override
            public DriveWayView get() {
                return NaviSdk.getNaviDelegate().getDriveWayView(context, attrs, 0);
            }
        };
    }


    @Nullable
    @Override
    public View getView() {
        if (driveWayView != null) {
            return driveWayView.getView();
        }
        return null;
    }

    @Override
    public final void attach(NaviView naviView) {
        if (isDestroyed) {
            LogUtils.log(DriveWayContainerView.class, "init(INaviView naviView)", "mIsDestroyed");
            return;
        }

        driveWayView = driveWayViewFactory.get();
        // When the delegate gives no view, nothing is added and the naviView is not forwarded;
        // driveWayView keeps whatever the factory returned.
        if (driveWayView == null || driveWayView.getView() == null) {
            LogUtils.log(DriveWayContainerView.class, "init(INaviView naviView)", "mDriveWayView == null || mDriveWayView.getView() == null");
            return;
        }

        // The inner view is added to the hierarchy before attach is forwarded to it.
        addView(driveWayView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        driveWayView.attach(naviView);
    }

    @Override
    public final void clear() {
        // Set first, so a later attach is rejected even when no inner view was ever created.
        isDestroyed = true;
        if (driveWayView != null) {
            driveWayView.clear();
            driveWayView = null;
        }
    }

    @Nullable
    @Override
    public NaviSDKType getType() {
        if (driveWayView != null) {
            return driveWayView.getType();
        }
        return null;
    }
}
