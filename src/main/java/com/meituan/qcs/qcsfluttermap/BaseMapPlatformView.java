package com.meituan.qcs.qcsfluttermap;

import android.content.Context;
import android.view.View;

import com.meituan.qcs.qcsfluttermap.base.MapChannel;

import java.util.Map;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformView;

/**
 * A map shown inside Flutter: builds its map view when created and brings it to the resumed state
 * (so its navigator exists), then builds its plugin; destroys both when Flutter disposes it.
 */
public abstract class BaseMapPlatformView implements PlatformView, MapChannel {
    public static final int STATE_NONE = 0;
    public static final int STATE_RESUMED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DESTROYED = 3;

    protected final Context mContext;
    protected final PluginRegistry.Registrar mRegistrar;
    protected final String mViewId;
    protected final int mId;
    protected final Map<String, Object> mParams;
    protected View mMapView;
    protected MapPlugin mController;
    protected boolean mDisposed;
    protected int mMapViewState = STATE_NONE;
    protected boolean mIsDestroyFully = true;

    public BaseMapPlatformView(Context context, PluginRegistry.Registrar registrar, String viewId, int id, Map<String, Object> params) {
        mContext = context;
        mRegistrar = registrar;
        mViewId = viewId;
        mId = id;
        mParams = params;
        initExtras();
        init();
        setupNaviView();
        handleMapState(STATE_RESUMED);
        initController();
    }

    public abstract void initExtras();

    public void init() {
    }

    public void uninit() {
    }

    /** Creates mMapView from mParams. */
    public abstract void setupNaviView();

    /** Creates mController and sets it up with mParams. */
    public abstract void initController();

    @Override
    public View getView() {
        return mMapView;
    }

    @Override
    public void dispose() {
        if (mDisposed) {
            return;
        }
        handleMapState(STATE_DESTROYED);
        mDisposed = true;
        if (mController != null) {
            mController.dispose();
            mController = null;
        }
        uninit();
    }
}
