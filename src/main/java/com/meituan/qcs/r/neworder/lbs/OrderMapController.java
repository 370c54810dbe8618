package com.meituan.qcs.r.neworder.lbs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.r.module.map.painter.api.BasePainter;
import com.meituan.qcs.r.navigation.NavigationComponent;
import com.meituan.qcs.r.navigation.fragment.NaviMapFragment;

/**
 * Map part of a new-order page: the navigation component over the page's map, the pickup and
 * destination markers, and the panel (bottomPanelView) the route is fitted into.
 */
public class OrderMapController {
    private final NaviMapFragment mapFragment;
    private final NaviView naviView;
    @Nullable
    private NavigationComponent navigationComponent;
    public final View bottomPanelView;

    public OrderMapController(@NonNull NaviMapFragment mapFragment, @NonNull NaviView naviView,
                              @Nullable NavigationComponent navigationComponent, View bottomPanelView) {
        this.mapFragment = mapFragment;
        this.naviView = naviView;
        this.navigationComponent = navigationComponent;
        this.bottomPanelView = bottomPanelView;
    }

    /**
     * The component over this page's map, made on first use; null without a map.
     *
     * @param naviPanelVisible whether the navigation panel of the map is shown
     */
    @Nullable
    public NavigationComponent getNavigationComponent(boolean naviPanelVisible) {
        if (navigationComponent == null && mapFragment.isAdded() && naviView.getQcsMap() != null) {
            navigationComponent = new NavigationComponent(naviView);
        }
        if (navigationComponent != null) {
            naviView.setNaviNavigationPanelVisible(naviPanelVisible);
        }
        return navigationComponent;
    }

    public BasePainter<LatLng> createOriginPainter(@NonNull LatLng origin) {
        return new PointPainter(naviView.getContext(), naviView.getQcsMap(), origin, 2f);
    }

    public BasePainter<LatLng> createDestinationPainter(@NonNull LatLng destination) {
        return new PointPainter(naviView.getContext(), naviView.getQcsMap(), destination, 1f);
    }

    /** Takes the markers off the map. */
    public void release() {
        if (navigationComponent != null) {
            navigationComponent.getMapComponent().release();
        }
    }
}
