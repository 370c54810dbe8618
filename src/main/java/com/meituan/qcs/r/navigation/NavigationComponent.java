package com.meituan.qcs.r.navigation;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.r.module.map.painter.api.BasePainter;

import java.util.ArrayList;
import java.util.List;

/** Ties the painters drawn on a page to its navigation view. */
public class NavigationComponent {
    private final NaviView naviView;
    private final MapComponent mapComponent = new MapComponent();

    public NavigationComponent(@NonNull NaviView naviView) {
        this.naviView = naviView;
    }

    public NaviView getNaviView() {
        return naviView;
    }

    public MapComponent getMapComponent() {
        return mapComponent;
    }

    /** The painters on the map: an added painter is shown at once, release hides all of them. */
    public static class MapComponent {
        private final List<BasePainter<?>> painters = new ArrayList<>();

        public void addPainter(BasePainter<?> painter) {
            if (painter == null || painters.contains(painter)) {
                return;
            }
            painters.add(painter);
            painter.enableLocation();
        }

        public void release() {
            for (BasePainter<?> painter : painters) {
                painter.disableLocation();
            }
            painters.clear();
        }
    }
}
