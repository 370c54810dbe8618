/*
 * A concrete map view whose constructors pass every argument unchanged to AbstractMapView, so map
 * id, platform, map key, model holder and XML attributes are all handled there. Its only behaviour
 * of its own is the createMapView override, which obtains the platform view and its MapDelegate
 * from MapViewFactory.createInnerMapView.
 */
package com.meituan.qcs.android.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.meituan.qcs.android.map.interfaces.MapDelegate;

public final class InnerMapView extends AbstractMapView {
    public InnerMapView(@NonNull final Context context) {
        super(context);
    }

    public InnerMapView(@NonNull final Context context, final int mapId) {
        super(context, mapId);
    }

    public InnerMapView(@NonNull final Context context, final int mapId, final Platform platform) {
        super(context, mapId, platform);
    }

    public InnerMapView(@NonNull final Context context, final int mapId, final Platform platform, String mapKey) {
        super(context, mapId, platform, mapKey);
    }

    public InnerMapView(@NonNull final Context context, final int mapId, final Platform platform, String mapKey, ModelHolder modelHolder) {
        super(context, mapId, platform, mapKey, modelHolder);
    }

    public InnerMapView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerMapView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Being final, no subclass can swap in another factory; the returned pair is exactly what
     * MapViewFactory.createInnerMapView builds from the unchanged context, attributes and style.
     */
    @Override
    public final Pair<? extends View, MapDelegate> createMapView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        return MapViewFactory.createInnerMapView(context, attrs, defStyleAttr);
    }
}
