/*
 * All native riding-engine work runs as tasks on one handler thread, so it runs in the order it
 * was posted. startEngine must come first: before it, the handler is null and startRoute,
 * postLocation and release quietly do nothing. Posted route and location tasks also return early
 * while navEngine is null. Native events come in through handleCallback and are translated into
 * EngineCallback calls. The other EngineControl hooks are empty for this engine.
 */
package com.tencent.map.engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.RouteListData;
import com.tencent.map.ama.navigation.data.AudioSource;
import com.tencent.map.ama.navigation.data.TtsConverter;
import com.tencent.map.ama.navigation.data.alt.AltNavEngine;
import com.tencent.map.ama.navigation.data.walk.LocationPoint;
import com.tencent.map.ama.navigation.data.walk.RoadSegmentInfo;
import com.tencent.map.navi.beacon.GeoPoint;
import com.tencent.map.navi.car.CarRouteSet;
import com.tencent.map.search.model.SearchRequest;

import java.util.ArrayList;

/**
 * Riding navigation engine. Like the walking engine, the native engine lives on one
 * HandlerThread: startEngine posts AltInitTask, release posts AltReleaseTask, and location fixes
 * are handed to the native engine there. Native callbacks 1 (voice), 2 (off route) and 7
 * (arrived) reach the EngineCallback.
 */
public class AltNaviEngine implements EngineControl, AudioSource {
    private final Context context;
    /** Whether the riding engine runs in its electric-bike mode. */
    final boolean electric;
    /**
     * When this is null, handleCallback returns false and no event is forwarded.
     */
    EngineCallback mCallback;
    /** The native engine's callback receiver (this engine). */
    final AudioSource callback = this;
    /**
     * This stays null until startEngine; every method that posts work checks it first.
     */
    Handler handler;
    JceInputStream jceStream;
    /**
     * Tasks posted to the handler skip their work while this is null.
     */
    AltNavEngine navEngine;
    /**
     * release clears this before the release task runs, so isInitialized reads false at once.
     */
    private boolean initialized;

    public AltNaviEngine(Context context, boolean electric) {
        this.context = context;
        this.electric = electric;
    }

    /** Called from AltInitTask once the native engine exists. */
    final void initEngine() {
        // This is true only when the native engine object exists and also reports itself
        // initialized.
        initialized = navEngine != null && navEngine.isInitialized();
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void startEngine(String dataPath) {
        // A dedicated looper keeps init, route, location and release work in posting order on one
        // thread.
        HandlerThread thread = new HandlerThread("AltNavEngine");
        thread.start();
        handler = new Handler(thread.getLooper());
        // Init is posted first, so route and location tasks posted later run after it.
        handler.post(new AltInitTask(this, dataPath));
    }

    @Override
    public void release() {
        // Before startEngine there is no thread, so release does nothing.
        if (handler != null) {
            initialized = false;
            handler.post(new AltReleaseTask(this));
        }
    }

    @Override
    public void setCallback(EngineCallback callback) {
        mCallback = callback;
    }

    @Override
    public void attachCallback(String tag, EngineCallback callback) {
    }

    @Override
    public void startRoute(byte[] routeData, ArrayList<String> routeIds, RouteInfo route, int mode) {
        if (handler != null) {
            handler.post(() -> {
                if (navEngine == null) {
                    return;
                }
                // Each lat/lng point is projected with convertLatLng and truncated into parallel
                // int arrays of length n.
                int n = route.points.size();
                int[] xs = new int[n];
                int[] ys = new int[n];
                for (int i = 0; i < n; i++) {
                    double[] c = sdk.base.common.util.ResourceUtils.convertLatLng(route.points.get(i).latitude, route.points.get(i).longitude);
                    xs[i] = (int) c[0];
                    ys[i] = (int) c[1];
                }
                // Only the shape points, mode, distance and time are passed; the three byte-array
                // groups are empty with count 0.
                navEngine.setRoute(xs, ys, n, new byte[0][], 0, new byte[0][], 0, new byte[0][], 0, mode, 0, route.distance, route.time);
            });
        }
    }

    @Override
    public void updateLocation(LocationFix fix) {
        // Null fixes are dropped before posting.
        if (fix != null) {
            postLocation(fix);
        }
    }

    @Override
    public void postLocation(LocationFix fix) {
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (navEngine == null) {
                return;
            }
            LocationPoint in = new LocationPoint();
            // Degrees become E6 integers by multiplying by 1e6 and truncating, e.g. 39.9087654
            // gives 39908765.
            in.point = new GeoPoint((int) (fix.getLatitude() * 1e6), (int) (fix.getLongitude() * 1e6));
            in.velocity = fix.getVelocity();
            in.heading = fix.getDirection();
            // Fix time is in milliseconds and the record takes seconds, e.g. 12345678 ms gives
            // 12345.
            in.timestamp = fix.getTime() / 1000;
            // Accuracy and source stay 0; the other two arguments are default records serialized
            // at their fixed 36 and 200 bytes.
            navEngine.updateLocation(in.toBytes(), new LocationPoint().toBytes(), new RoadSegmentInfo().toBytes(), 0);
        });
    }

    @Override
    public boolean handleCallback(int type, int code, String text, byte[] data) {
        if (mCallback == null) {
            return false;
        }
        switch (type) {
            case 1:
                // If the text does not parse, this returns true without calling onVoiceBroadcast;
                // otherwise it returns the callback's answer.
                TtsConverter tts = TtsConverter.parse(text, null);
                return tts == null || mCallback.onVoiceBroadcast(tts);
            case 2:
                mCallback.onOffRoute();
                return true;
            case 7:
                mCallback.onArrivedDestination();
                return true;
            // Other event types are acknowledged with true but not forwarded.
            default:
                return true;
        }
    }

    /**
     * The rest of the EngineControl hooks are left empty for riding.
     */
    @Override
    public void onSearchResult(SearchRequest result) {
    }

    @Override
    public void onRouteChanged(RouteListData routes) {
    }

    @Override
    public void onCarInfo(CarRouteSet routes, int index) {
    }

    @Override
    public void onAdjust() {
    }

    @Override
    public void onModeChanged(boolean night) {
    }

    @Override
    public void onNameChanged(String name) {
    }

    @Override
    public void onNotice(String text) {
    }

    @Override
    public void onRawData(byte[] data) {
    }

    @Override
    public void onToggle(boolean on) {
    }

    @Override
    public void onStop() {
    }
}
