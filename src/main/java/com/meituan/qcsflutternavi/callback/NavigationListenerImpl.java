/*
 * Receives the navigation SDK's callbacks and turns them into method calls to Dart through the
 * channel proxy. State events become naviCallBack#onNaviStateChanged with a short state string,
 * and positions, alerts and errors go out directly. Guidance values are stored in one shared
 * NaviGuideInfo and resent as a full snapshot whenever one of them changes. That object is guarded
 * by this listener's monitor. Turn icons are rendered to PNG on one background thread and stored
 * under the same lock before the snapshot is sent.
 */
package com.meituan.qcsflutternavi.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.callback.INavigationListener;
import com.meituan.qcs.android.navi.base.entry.ElectronicEye;
import com.meituan.qcs.android.navi.base.entry.ElectronicEye2;
import com.meituan.qcs.android.navi.base.entry.NaviAlert;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.qcsfluttermap.MethodChannelProxy;
import com.meituan.qcsflutternavi.NaviBridge;
import com.meituan.qcsflutternavi.info.NaviGuideInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Passes the navigation's events on to Dart: state changes, the driver's position, errors, and the
 * guidance (distance and time left, next road, turn icon) as one guide-info update. Turn icons are
 * encoded to PNG on a background thread.
 */
public final class NavigationListenerImpl implements INavigationListener {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public MethodChannelProxy mapHandler;
    public NaviView naviView;
    /**
     * One worker thread encodes icons in the order they arrive; once it is shut down, new icons
     * are ignored.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the latest value of each guidance field and is only written under this object's lock.
     * Fields that were not updated keep their previous values in every snapshot.
     */
    private final NaviGuideInfo guideInfo = new NaviGuideInfo();

    public NavigationListenerImpl(MethodChannelProxy mapHandler, NaviView naviView) {
        this.mapHandler = mapHandler;
        this.naviView = naviView;
    }

    private void send(String method, Map<String, Object> args) {
        if (mapHandler != null) {
            mapHandler.invokeMethod(method, args);
        }
    }

    private void sendState(String state) {
        Map<String, Object> args = new HashMap<>(1);
        args.put("state", state);
        send("naviCallBack#onNaviStateChanged", args);
    }

    /**
     * Synchronized so a snapshot never mixes values from two updates; synchronized callers
     * re-enter the same lock.
     */
    private synchronized void sendGuideInfo() {
        Map<String, Object> args = new HashMap<>(10);
        args.put("distanceToNextCross", guideInfo.distanceToNextCross);
        args.put("directionIconType", guideInfo.directionIconType);
        args.put("routeRetainDistance", guideInfo.routeRetainDistance);
        args.put("routeRetainTime", guideInfo.routeRetainTime);
        args.put("nextRoadName", guideInfo.nextRoadName);
        args.put("currentSpeed", guideInfo.currentSpeed);
        args.put("limitSpeed", guideInfo.limitSpeed);
        // Electronic-eye keys appear only after the first hint, and the icon key only after the
        // first icon has been encoded.
        if (guideInfo.electronicEye != null) {
            args.put("electronicEyeDistance", guideInfo.electronicEye.distance);
            args.put("electronicEyeLimitSpeed", guideInfo.electronicEye.limitSpeed);
        }
        if (guideInfo.directionIcon != null) {
            args.put("directionIcon", guideInfo.directionIcon);
        }
        send("naviCallBack#onNaviGuideInfoUpdate", args);
    }

    @Override
    public void onNaviStopped() {
        sendState("stopped");
    }

    @Override
    public void onNaviStarted() {
        sendState("started");
    }

    @Override
    public void onNaviArrived() {
        sendState("arrived");
    }

    @Override
    public void onRouteReady() {
        sendState("routeReady");
    }

    @Override
    public void onCameraMoved(float meterPerPixel, float mapAngle) {
    }

    @Override
    public synchronized void onProgressChanged(int leftDist) {
        guideInfo.distanceToNextCross = leftDist;
        sendGuideInfo();
    }

    @Override
    public void onStepChanged(int curStep, int maxStep) {
    }

    @Override
    public void onError(NaviError naviError) {
        // Plain errors reuse the coded error path with type -1.
        onErrorCode(-1, naviError);
    }

    @Override
    public void onLocationChanged(NaviLocation naviLocation) {
        if (naviLocation == null) {
            return;
        }
        synchronized (this) {
            // Only the speed is stored, scaled by 3.6 and rounded, so 10.0 gives 36. It goes out
            // with the next guide-info update, not with this call.
            guideInfo.currentSpeed = Math.round(naviLocation.getSpeed() * 3.6f);
        }
        Map<String, Object> args = new HashMap<>(5);
        args.put("latitude", naviLocation.getLatitude());
        args.put("longitude", naviLocation.getLongitude());
        args.put("speed", (double) naviLocation.getSpeed());
        args.put("bearing", (double) naviLocation.getBearing());
        args.put("time", naviLocation.getTime());
        send("naviCallBack#onLocationChanged", args);
    }

    @Override
    public void onNaviHint(ElectronicEye2 eye) {
        if (eye == null) {
            return;
        }
        synchronized (this) {
            ElectronicEye e = new ElectronicEye();
            e.distance = eye.distance;
            e.limitSpeed = eye.limitSpeed;
            // A new ElectronicEye holding just the distance and limit speed is stored instead of
            // the SDK's object; the limit also becomes the snapshot's limitSpeed.
            guideInfo.electronicEye = e;
            guideInfo.limitSpeed = eye.limitSpeed;
        }
        sendGuideInfo();
    }

    @Override
    public void onNaviAlert(NaviAlert alert) {
        if (alert == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>(2);
        args.put("type", alert.type);
        args.put("message", alert.message);
        send("naviCallBack#onNaviAlert", args);
    }

    @Override
    public void onRerouting() {
        sendState("rerouting");
    }

    @Override
    public void onErrorCode(int type, NaviError naviError) {
        JSONObject json = NaviBridge.toErrorJson(naviError);
        Map<String, Object> args = new HashMap<>(2);
        args.put("type", type);
        // A null error or a failed conversion still sends the call, with "{}" as the error text.
        args.put("error", json == null ? "{}" : json.toString());
        send("naviCallBack#onNaviError", args);
    }

    @Override
    public synchronized void onPathChanged(List<LatLng> pathPoints) {
        guideInfo.routePoints = pathPoints;
    }

    @Override
    public void onIconChanged(Drawable icon) {
        // Icon changes from either callback take the same background path.
        onTurnIconChanged(icon);
    }

    @Override
    public synchronized void onTextChanged(String text) {
        guideInfo.nextRoadName = text;
        sendGuideInfo();
    }

    @Override
    public synchronized void onDistanceChanged(int distance) {
        guideInfo.routeRetainDistance = distance;
        sendGuideInfo();
    }

    @Override
    public synchronized void onRemainingTimeChanged(int second) {
        guideInfo.routeRetainTime = second;
        sendGuideInfo();
    }

    @Override
    public void onTrafficChanged(int trafficStatus) {
    }

    @Override
    public void onGpsStatusChanged(int status) {
    }

    @Override
    public void onCameraZoomChanged(int mapZoomLevel) {
    }

    @Override
    public synchronized void onRoadNameChanged(String roadName) {
        // Both this and onTextChanged write nextRoadName, so the snapshot carries whichever value
        // arrived last.
        guideInfo.nextRoadName = roadName;
        sendGuideInfo();
    }

    @Override
    public void onLaneIconChanged(Drawable drawable) {
    }

    /** The icon is encoded off the main thread, then sent with the guide info. */
    @Override
    public void onTurnIconChanged(final Drawable drawable) {
        // A null icon is ignored, and no work is queued once the executor has been shut down.
        if (drawable == null || executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            // Encoding runs outside the lock so SDK callbacks are not blocked meanwhile; only
            // storing the result is locked.
            byte[] png = toPng(drawable);
            synchronized (NavigationListenerImpl.this) {
                guideInfo.directionIcon = png;
            }
            sendGuideInfo();
        });
    }

    private static byte[] toPng(Drawable drawable) {
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is compressed directly, without redrawing it.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size reports -1, so each side is clamped to at least 1
            // pixel before the drawable is drawn into a new ARGB bitmap.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    public void onVoiceToggled(boolean isOpen) {
    }

    @Override
    public void onRouteStatusChanged(int routeStatus) {
    }

    @Override
    public void onSegmentChanged(int segmentIndex) {
    }

    @Override
    public void onRouteReSearched(int cause) {
        // A route re-search is reported as the state reSearched, apart from the rerouting state.
        sendState("reSearched");
    }
}
