/*
 * Connects one map platform view to Dart: setupWithOptions opens a method channel named after the
 * view, subclasses fill controllers keyed by method name, and each incoming call runs the matching
 * controller and answers with its result. The map is held in qcsMap until dispose drops it, and
 * onMapLoaded is the one message sent from native to Dart here.
 */
package com.meituan.qcs.qcsfluttermap;

import android.content.Context;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.qcsfluttermap.base.MapChannel;
import com.meituan.qcs.qcsfluttermap.base.MethodController;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * The native side of a map platform view: a method channel per view ("name_viewId") whose calls go
 * to the controller registered under the method name, which answers with its result.
 */
public abstract class MapPlugin {
    protected final Context context;
    protected final MapChannel mapChannel;
    protected QcsMap qcsMap;
    /**
     * Keyed by the Dart method name; onCreate also reads the entry under
     * MapChannelConstants.optionsKey.
     */
    public final Map<String, MethodController> controllers = new HashMap<>();
    public MethodChannelProxy mapHandler;

    public MapPlugin(Context context, MapChannel mapChannel, QcsMap qcsMap) {
        this.context = context;
        this.mapChannel = mapChannel;
        this.qcsMap = qcsMap;
    }

    /** Opens the view's channel, registers the controllers and listeners, then applies the creation options. */
    public void setupWithOptions(PluginRegistry.Registrar registrar, int viewId, Map<String, Object> params) {
        // Order matters: controllers must be registered before onCreate, which looks up the
        // options controller, and the channel comes first so mapHandler is set by the time
        // subclasses register controllers and add listeners.
        resetChannel(registrar, viewId);
        registerControllers();
        addListeners();
        onCreate(registrar, viewId, params);
    }

    /** The creation params' "options" go to the "options" controller. */
    @SuppressWarnings("unchecked")
    public void onCreate(PluginRegistry.Registrar registrar, int viewId, Map<String, Object> params) {
        // Unlike Dart calls, this controller receives the raw options value, not a MethodCall;
        // with no params or no options controller, nothing is applied.
        MethodController options = controllers.get(MapChannelConstants.optionsKey);
        if (options != null && params != null) {
            options.handleCall(params.get(MapChannelConstants.optionsKey));
        }
    }

    public void resetChannel(PluginRegistry.Registrar registrar, int viewId) {
        // Unhooks the previous channel so that a second setup leaves only one handler answering;
        // for example, name "map" and viewId 3 give the channel "map_3".
        if (mapHandler != null) {
            mapHandler.setMethodCallHandler(null);
        }
        MethodChannel channel = new MethodChannel(registrar.messenger(), getMethodChannelName() + "_" + viewId);
        mapHandler = new MethodChannelProxy(channel);
        mapHandler.setMethodCallHandler(this::onMethodCall);
    }

    /** The map's own controllers; the map view stand-ins bring none. */
    public void registerControllers() {
    }

    public void addListeners() {
    }

    @SuppressWarnings("unchecked")
    final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        MethodController controller = controllers.get(call.method);
        // A method with no registered controller answers notImplemented.
        if (controller == null) {
            result.notImplemented();
            return;
        }
        // An exception from the controller is logged and becomes a Dart error whose code is the
        // method name.
        try {
            controller.handleCall(call);
            result.success(controller.getResult());
        } catch (Exception e) {
            MapLogger.log("[MapPlugin] " + call.method + " failed: " + e);
            result.error(call.method, e.getMessage(), null);
        }
    }

    public void onMapLoaded() {
        if (mapHandler != null) {
            mapHandler.invokeMethod("map#onMapLoaded", null);
        }
    }

    public void dispose() {
        // Releases every controller and unhooks the channel, so later Dart calls reach no handler.
        for (MethodController controller : controllers.values()) {
            controller.release();
        }
        controllers.clear();
        if (mapHandler != null) {
            mapHandler.setMethodCallHandler(null);
        }
        qcsMap = null;
    }

    public abstract String getMethodChannelName();

    public abstract String getEventChannelName();
}
