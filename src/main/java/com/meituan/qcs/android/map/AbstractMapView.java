/*
 * Hosts a map SDK's view inside a FrameLayout and forwards the host screen's lifecycle to the SDK
 * through a MapDelegate. Every constructor ends in setupMapView, which calls the subclass's
 * createMapView and keeps the returned delegate. The lifecycle methods and getMap all go through
 * that delegate and do nothing, or return null, when there is none. Views built in code carry a
 * map id, platform, key and model holder, while views inflated from XML get 0, NATIVE and nulls.
 */
package com.meituan.qcs.android.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.interfaces.MapDelegate;
import com.meituan.qcs.android.map.interfaces.QcsMap;

/**
 * A map view over some map SDK: the subclass creates the SDK's view and its delegate, this view
 * hosts the view and passes the host screen's lifecycle on to the delegate.
 */
public abstract class AbstractMapView extends FrameLayout {

    /** Where the map view is shown from. */
    public enum Platform {
        NATIVE,
        FLUTTER,
        MRN
    }

    protected final int mapId;
    protected final Platform platform;
    protected final String mapKey;
    protected final ModelHolder modelHolder;
    private MapDelegate delegate;

    public AbstractMapView(@NonNull Context context) {
        this(context, 0);
    }

    public AbstractMapView(@NonNull Context context, int mapId) {
        this(context, mapId, Platform.NATIVE);
    }

    public AbstractMapView(@NonNull Context context, int mapId, Platform platform) {
        this(context, mapId, platform, null);
    }

    public AbstractMapView(@NonNull Context context, int mapId, Platform platform, String mapKey) {
        this(context, mapId, platform, mapKey, null);
    }

    public AbstractMapView(@NonNull Context context, int mapId, Platform platform, String mapKey, ModelHolder modelHolder) {
        super(context);
        this.mapId = mapId;
        // A null platform falls back to NATIVE.
        this.platform = platform == null ? Platform.NATIVE : platform;
        this.mapKey = mapKey;
        this.modelHolder = modelHolder;
        // createMapView runs inside this constructor, before the subclass's own field
        // initialisers, so it must not depend on subclass fields.
        setupMapView(context, null, 0);
    }

    public AbstractMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The XML inflation path has no way to pass an id, platform, key or holder, so it fixes
        // them to defaults.
        this.mapId = 0;
        this.platform = Platform.NATIVE;
        this.mapKey = null;
        this.modelHolder = null;
        setupMapView(context, attrs, defStyleAttr);
    }

    private void setupMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        Pair<? extends View, MapDelegate> created = createMapView(context, attrs, defStyleAttr);
        // A null pair leaves no view and no delegate, so getMap returns null and every lifecycle
        // call becomes a no-op.
        if (created == null) {
            return;
        }
        delegate = created.second;
        // A pair with a null view still keeps its delegate; a non-null view is sized to fill this
        // layout.
        if (created.first != null) {
            addView(created.first, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** The SDK's view and its delegate. */
    public abstract Pair<? extends View, MapDelegate> createMapView(Context context, AttributeSet attrs, int defStyleAttr);

    @Nullable
    public QcsMap getMap() {
        return delegate == null ? null : delegate.getMap();
    }

    public Platform getPlatform() {
        return platform;
    }

    public int getMapId() {
        return mapId;
    }

    /**
     * The host must call these from its own lifecycle callbacks; each one passes straight to the
     * delegate.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    public void onResume() {
        if (delegate != null) {
            delegate.onResume();
        }
    }

    public void onPause() {
        if (delegate != null) {
            delegate.onPause();
        }
    }

    public void onStop() {
        if (delegate != null) {
            delegate.onStop();
        }
    }

    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        }
    }

    public void onLowMemory() {
        if (delegate != null) {
            delegate.onLowMemory();
        }
    }
}
