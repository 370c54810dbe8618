/*
 * A concrete map view whose constructors forward every argument unchanged to AbstractMapView. It
 * differs from InnerMapView only in its createMapView override, which obtains the view and its
 * MapDelegate from MapViewFactory.createInnerTextureMapView rather than createInnerMapView.
 */
package com.meituan.qcs.android.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.meituan.qcs.android.map.interfaces.MapDelegate;

public final class InnerTextureMapView extends AbstractMapView {
    public InnerTextureMapView(@NonNull final Context context) {
        super(context);
    }

    public InnerTextureMapView(@NonNull final Context context, final int mapId) {
        super(context, mapId);
    }

    public InnerTextureMapView(@NonNull final Context context, final int mapId, final Platform platform) {
        super(context, mapId, platform);
    }

    public InnerTextureMapView(@NonNull final Context context, final int mapId, final Platform platform, String mapKey) {
        super(context, mapId, platform, mapKey);
    }

    public InnerTextureMapView(@NonNull final Context context, final int mapId, final Platform platform, String mapKey, ModelHolder modelHolder) {
        super(context, mapId, platform, mapKey, modelHolder);
    }

    public InnerTextureMapView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerTextureMapView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Being final, no subclass can change the factory; the returned pair is exactly what
     * MapViewFactory.createInnerTextureMapView builds from the unchanged context, attributes and
     * style.
     */
    @Override
    public final Pair<? extends View, MapDelegate> createMapView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        return MapViewFactory.createInnerTextureMapView(context, attrs, defStyleAttr);
    }
}
