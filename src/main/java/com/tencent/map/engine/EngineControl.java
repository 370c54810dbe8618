/*
 * Only setCallback, postLocation and release are abstract, so every engine must implement these
 * three. Every other operation has an empty default, and a call to it does nothing on an engine
 * that does not override it. Because one step can have two differently named methods, a caller
 * reaches only the engines that override the name it calls. AltNaviEngine, for example, takes a
 * route through startRoute, so calling onRouteData on it has no effect.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.RouteListData;
import com.tencent.map.navi.car.CarRouteSet;
import com.tencent.map.search.model.SearchRequest;

import java.util.ArrayList;

/**
 * How a navigation manager drives a route engine. The walking/riding engines and the car engine
 * name their operations differently (startRoute / onRouteData, onSearchResult /
 * postSearchRequest, ...); each engine overrides the ones it has, the others do nothing.
 */
public interface EngineControl {
    /**
     * AltNaviEngine overrides only this one-argument form and gets its callback through
     * setCallback.
     */
    default void startEngine(String dataPath) { }
    default void startEngine(String dataPath, EngineCallback callback) { }
    void setCallback(EngineCallback callback);
    default void attachCallback(String tag, EngineCallback callback) { }
    default void startRoute(byte[] routeData, ArrayList<String> routeIds, RouteInfo route, int mode) { }
    default void onRouteData(byte[] routeData, ArrayList<String> routeIds, RouteInfo route, int mode) { }
    default void updateLocation(LocationFix fix) { }
    /**
     * This is abstract, so every engine must accept fixes; AltNaviEngine's updateLocation drops
     * nulls and then delegates here.
     */
    void postLocation(LocationFix fix);
    default void setFirstLocation(LocationFix fix) { }
    default void onSearchResult(SearchRequest result) { }
    default void postSearchRequest(SearchRequest result) { }
    default void onRouteChanged(RouteListData routes) { }
    default void postRouteList(RouteListData routes) { }
    default void onCarInfo(CarRouteSet routes, int index) { }
    default void updateRoute(CarRouteSet routes, int routeForWhat) { }
    default void onAdjust() { }
    default void clearRoute() { }
    default void onModeChanged(boolean night) { }
    default void setNightMode(boolean night) { }
    default void onNameChanged(String name) { }
    default void setRouteName(String name) { }
    default void onNotice(String text) { }
    default void onTextMessage(String text) { }
    default void planRoute(String routeId) { }
    default void onRawData(byte[] data) { }
    default void sendData(byte[] data) { }
    default void onToggle(boolean on) { }
    default void setEstrellaEnabled(boolean on) { }
    default void onStop() { }
    default void stopNavigation() { }
    /**
     * This is abstract, so every engine must define its own teardown.
     */
    void release();
}
