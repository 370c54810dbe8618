/*
 * Drives walking navigation through a native NavEngine that lives on a dedicated HandlerThread.
 * startEngine must be called first, because it creates the thread and handler, fills the
 * exit-action table and posts InitTask. startRoute, postLocation and release then post tasks to
 * the same handler, so NavEngine work runs in posting order on one thread. Each location fix is
 * encoded, matched by NavEngine, and reported to the EngineCallback as a NavAttachedPoint and a
 * GuidanceInfo. Native events come back through handleCallback, and eleven interface methods have
 * empty bodies.
 */
package com.tencent.map.engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.RouteListData;
import com.tencent.map.ama.navigation.data.AudioSource;
import com.tencent.map.ama.navigation.data.TtsConverter;
import com.tencent.map.ama.navigation.data.walk.LocationPoint;
import com.tencent.map.ama.navigation.data.walk.NavEngine;
import com.tencent.map.ama.navigation.data.walk.RoadSegmentInfo;
import com.tencent.map.navi.beacon.GeoPoint;
import com.tencent.map.navi.car.CarRouteSet;
import com.tencent.map.search.model.SearchRequest;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

public class WalkNaviEngine implements EngineControl, AudioSource
{
    private EngineCallback mCallback;
    private Context mContext;
    /**
     * Created in startEngine and set to null by ReleaseTask; release does nothing while it is
     * null.
     */
    Handler handler;
    /**
     * Set by InitTask and cleared by ReleaseTask.
     */
    JceInputStream jceStream;
    /**
     * Created and initialised by InitTask on the handler thread, then released and nulled by
     * ReleaseTask.
     */
    NavEngine navEngine;
    /**
     * The route last passed to startRoute. RouteRequestTask reads it, and handleLocation uses its
     * totals for the remaining time estimate.
     */
    RouteInfo route;
    /**
     * Maps a segment's exit action text to the intersection code that RouteRequestTask sends;
     * startEngine fills it.
     */
    HashMap<String, Integer> turnTypeMap;

    public WalkNaviEngine(Context context)
    {
        mContext = context;
    }

    /**
     * Registers this object as NavEngine's callback; InitTask calls it only after navEngine
     * exists.
     */
    final void initEngine()
    {
        navEngine.setCallback(this);
    }

    @Override
    public void attachCallback(String tag, EngineCallback callback)
    {
    }

    @Override
    public void onAdjust()
    {
    }

    @Override
    public void onCarInfo(CarRouteSet routes, int index)
    {
    }

    @Override
    public void onModeChanged(boolean night)
    {
    }

    @Override
    public void onNameChanged(String name)
    {
    }

    @Override
    public void onNotice(String text)
    {
    }

    @Override
    public void onRawData(byte data[])
    {
    }

    @Override
    public void onRouteChanged(RouteListData routes)
    {
    }

    @Override
    public void onSearchResult(SearchRequest result)
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void onToggle(boolean on)
    {
    }

    @Override
    public void postLocation(LocationFix fix)
    {
        // Needs a live handler, so startEngine must have run and ReleaseTask must not have.
        handler.post(new WalkLocationTask(this, fix));
    }

    @Override
    public void release()
    {
        // A call made after ReleaseTask has nulled the handler simply returns. Otherwise teardown
        // is posted behind the tasks already queued.
        if (handler == null)
        {
            return;
        } else
        {
            handler.post(new ReleaseTask(this));
            return;
        }
    }

    @Override
    public void setCallback(EngineCallback callback)
    {
        mCallback = callback;
    }

    @Override
    public void startEngine(String dataPath)
    {
        // Every NavEngine call runs on this thread, and ReleaseTask later quits its looper.
        HandlerThread thread = new HandlerThread("WalkNavEngine");
        thread.start();
        handler = new Handler(thread.getLooper());
        turnTypeMap = new HashMap<String, Integer>();
        // Maps exit action strings to intersection codes, and two different keys share code 4.
        // Actions not listed fall back to 1 in RouteRequestTask.
        turnTypeMap.put("\u76F4\u884C", Integer.valueOf(1));
        turnTypeMap.put("\u5DE6\u8F6C", Integer.valueOf(2));
        turnTypeMap.put("\u53F3\u8F6C", Integer.valueOf(3));
        turnTypeMap.put("\u5DE6\u8F6C\u6389\u5934", Integer.valueOf(4));
        turnTypeMap.put("\u8FDB\u5165\u73AF\u5C9B", Integer.valueOf(5));
        turnTypeMap.put("\u504F\u5DE6\u8F6C", Integer.valueOf(11));
        turnTypeMap.put("\u504F\u53F3\u8F6C", Integer.valueOf(21));
        turnTypeMap.put("\u5DE6\u8F6C\u8C03\u5934", Integer.valueOf(4));
        turnTypeMap.put("\u53F3\u540E\u8F6C", Integer.valueOf(40));
        // Posted after the table is filled, so NavEngine is created on the new thread.
        handler.post(new InitTask(this));
    }

    @Override
    public void startRoute(byte routeData[], ArrayList<String> routeIds, RouteInfo routeinfo, int mode)
    {
        // Totals are read here on the caller's thread; the route itself is kept in a field for
        // RouteRequestTask.
        int time = routeinfo.time;
        int distance = routeinfo.distance;
        route = routeinfo;
        handler.post(new RouteRequestTask(this, mode, distance, time));
    }

    @Override
    public void updateLocation(LocationFix fix)
    {
        // Null fixes are dropped before anything is posted.
        if (fix == null)
        {
            return;
        } else
        {
            postLocation(fix);
            return;
        }
    }

    /**
     * Runs on the engine thread through WalkLocationTask, and flags is passed straight to
     * NavEngine.updateLocation.
     */
    final void handleLocation(LocationFix fix, int flags)
    {
        boolean attached = true;
        TLog.i(">>navisdk", 1, (new StringBuilder("handleLocationEvent:isEngineInit:")).append(navEngine.isInitialized()).toString());
        LocationPoint inPoint = new LocationPoint();
        inPoint.segmentIndex = 0;
        // Degrees are multiplied by 1e6 and truncated, so 22.5 becomes 22500000.
        inPoint.point = new GeoPoint((int)(fix.getLatitude() * 1000000D), (int)(fix.getLongitude() * 1000000D));
        inPoint.locationAccuracy = (int)fix.getAccuracy();
        inPoint.heading = fix.getDirection();
        inPoint.velocity = fix.getVelocity();
        // The fix time is divided by 1000 and truncated, so 1500 gives 1; navPoint.timeStamp
        // reuses this value.
        inPoint.timestamp = (long)(fix.getTime() / 1000D);
        inPoint.source = fix.getSource();
        byte in[] = inPoint.toBytes();
        // out and segInfo are serialised empty objects that updateLocation receives. They are
        // decoded right after the call into the matched point and the segment.
        byte out[] = (new LocationPoint()).toBytes();
        byte segInfo[] = (new RoadSegmentInfo()).toBytes();
        navEngine.updateLocation(in, out, segInfo, flags);
        LocationPoint matchedPoint = LocationPoint.fromBytes(out);
        RoadSegmentInfo segment = RoadSegmentInfo.fromBytes(segInfo);
        NavAttachedPoint navPoint = new NavAttachedPoint();
        // A segmentIndex of -1 on the matched point marks a fix that did not attach to the route.
        if (matchedPoint.segmentIndex == -1)
            attached = false;
        navPoint.isValidAttach = attached;
        navPoint.location = new LatLng(fix.getLatitude(), fix.getLongitude(), fix.getAltitude());
        navPoint.altitude = fix.getAltitude();
        navPoint.heading = fix.getDirection();
        navPoint.accuracy = fix.getAccuracy();
        navPoint.source = fix.getSource();
        navPoint.provider = fix.getProvider();
        navPoint.fusionProvider = fix.getFusionProvider();
        navPoint.timeStamp = inPoint.timestamp;
        navPoint.velocity = fix.getVelocity();
        // Attached fixes take the matched point, road heading and both indices. Otherwise the raw
        // fix position is used as the attached point.
        if (navPoint.isValidAttach)
        {
            navPoint.attachedPoint = matchedPoint.point.toLatLng();
            navPoint.roadDirection = matchedPoint.heading;
            navPoint.roadSegmentIndex = matchedPoint.segmentIndex;
            navPoint.segmentIndex = segment.segmentIndex;
        } else
        {
            navPoint.attachedPoint = new LatLng(fix.getLatitude(), fix.getLongitude(), fix.getAltitude());
        }
        // The attached point is reported for every fix, attached or not, whenever a callback is
        // set.
        if (mCallback != null)
            mCallback.onAttachedPointUpdate(navPoint, null);
        GuidanceInfo info = new GuidanceInfo();
        // An empty road name is replaced with a fixed placeholder string, so the setter's empty
        // check never discards it.
        info.setNextRoadName(TextUtils.isEmpty(segment.nextRoadName) ? "\u65E0\u540D\u8DEF" : segment.nextRoadName);
        info.setCurrentRoadName(TextUtils.isEmpty(segment.roadName) ? "\u65E0\u540D\u8DEF" : segment.roadName);
        info.setDistanceToNextRoad(segment.distance);
        info.setLeftDistance(segment.totalDistanceLeft);
        info.setDirection(segment.intersection);
        // Remaining time is the route time scaled by the share of distance still left, with a
        // floor of 1. For example, 500 left of a 2000 route lasting 1200 gives 500*1200/2000 =
        // 300.
        info.setLeftTime(Math.max(1, (segment.totalDistanceLeft * route.time) / route.distance));
        // Velocity is multiplied by 3.7799997 and rounded, so 2.0 gives 7.56, which rounds to 8.
        info.setCurrentSpeed(Math.round(navPoint.velocity * 3.7799997F));
        // Guidance is reported only for fixes that attached to the route.
        if (mCallback != null && navPoint.isValidAttach)
            mCallback.onGuidanceUpdate(info);
    }

    /**
     * type selects the event: 1 parses text into a voice broadcast, 2 reports off-route and 7
     * reports arrival. Every other type returns true without acting, and any exception is logged
     * and also returns true.
     */
    @Override
    public boolean handleCallback(int type, int code, String text, byte data[])
    {
        TLog.d(">>navisdk", 1, (new StringBuilder("callback:")).append(type).append(",").append(code).append(",").append(text).toString());
        // With no callback set, every event returns false.
        if (mCallback == null)
            return false;
        boolean result;
        try
        {
            result = true;
            switch (type)
            {
            case 3:
            case 4:
            case 5:
            case 6:
            default:
                break;

            case 1:
                TtsConverter tts = TtsConverter.parse(text, null);
                // When parsing gives null, no broadcast is made and result stays true.
                if (tts != null)
                    result = mCallback.onVoiceBroadcast(tts);
                break;

            case 7:
                mCallback.onArrivedDestination();
                result = true;
                break;

            case 2:
                mCallback.onOffRoute();
                result = true;
                break;
            }
        }
        catch (Exception e)
        {
            TLog.e(">>navisdk", 2, "engine callback", e);
            result = true;
        }
        return result;
    }
}
