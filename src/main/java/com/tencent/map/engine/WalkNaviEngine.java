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

/**
 * Walking navigation engine. Native work runs on one HandlerThread created in startEngine. The
 * posted tasks, not the caller, set and clear handler, navEngine and jceStream.
 */
public class WalkNaviEngine implements EngineControl, AudioSource
{
    private EngineCallback mCallback;
    private Context mContext;
    Handler handler;
    JceInputStream jceStream;
    NavEngine navEngine;
    RouteInfo route;
    HashMap<String, Integer> turnTypeMap;

    public WalkNaviEngine(Context context)
    {
        mContext = context;
    }

    /**
     * Called from InitTask after navEngine exists. It registers this object as navEngine's
     * callback.
     */
    final void initEngine()
    {
        navEngine.setCallback(this);
    }

    @Override
    public void attachCallback(String s, EngineCallback enginecallback)
    {
    }

    @Override
    public void onAdjust()
    {
    }

    @Override
    public void onCarInfo(CarRouteSet carrouteset, int i)
    {
    }

    @Override
    public void onModeChanged(boolean flag)
    {
    }

    @Override
    public void onNameChanged(String s)
    {
    }

    @Override
    public void onNotice(String s)
    {
    }

    @Override
    public void onRawData(byte abyte0[])
    {
    }

    @Override
    public void onRouteChanged(RouteListData routelistdata)
    {
    }

    @Override
    public void onSearchResult(SearchRequest searchrequest)
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void onToggle(boolean flag)
    {
    }

    @Override
    public void postLocation(LocationFix locationfix)
    {
        // Needs startEngine to have run first. The handler is null before that and after
        // ReleaseTask.
        handler.post(new WalkLocationTask(this, locationfix));
    }

    @Override
    public void release()
    {
        // Calling this before startEngine, or after ReleaseTask has run, does nothing.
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
    public void setCallback(EngineCallback enginecallback)
    {
        mCallback = enginecallback;
    }

    /**
     * Must run before any method that posts work, because it creates the handler.
     */
    @Override
    public void startEngine(String dataPath)
    {
        HandlerThread handlerthread = new HandlerThread("WalkNavEngine");
        handlerthread.start();
        handler = new Handler(handlerthread.getLooper());
        // Maps exit-action text to intersection codes used by RouteRequestTask. Two keys share
        // code 4, and unknown text becomes 1 there.
        turnTypeMap = new HashMap<String, Integer>();
        turnTypeMap.put("\u76F4\u884C", Integer.valueOf(1));
        turnTypeMap.put("\u5DE6\u8F6C", Integer.valueOf(2));
        turnTypeMap.put("\u53F3\u8F6C", Integer.valueOf(3));
        turnTypeMap.put("\u5DE6\u8F6C\u6389\u5934", Integer.valueOf(4));
        turnTypeMap.put("\u8FDB\u5165\u73AF\u5C9B", Integer.valueOf(5));
        turnTypeMap.put("\u504F\u5DE6\u8F6C", Integer.valueOf(11));
        turnTypeMap.put("\u504F\u53F3\u8F6C", Integer.valueOf(21));
        turnTypeMap.put("\u5DE6\u8F6C\u8C03\u5934", Integer.valueOf(4));
        turnTypeMap.put("\u53F3\u540E\u8F6C", Integer.valueOf(40));
        // Posted first, so InitTask runs before any route or location task queued later.
        handler.post(new InitTask(this));
    }

    @Override
    public void startRoute(byte routeData[], ArrayList<String> routeIds, RouteInfo routeinfo, int mode)
    {
        // Time and distance are copied now. The task passes them as (mode, distance, time) to
        // match its constructor.
        int time = routeinfo.time;
        int distance = routeinfo.distance;
        route = routeinfo;
        handler.post(new RouteRequestTask(this, mode, distance, time));
    }

    @Override
    public void updateLocation(LocationFix locationfix)
    {
        // Null fixes are dropped here. postLocation itself does not check for null.
        if (locationfix == null)
        {
            return;
        } else
        {
            postLocation(locationfix);
            return;
        }
    }

    /**
     * Runs on the handler thread. It sends the fix to navEngine, decodes the matched point and
     * current segment, then reports both to mCallback.
     */
    final void handleLocation(LocationFix locationfix, int flags)
    {
        boolean attached = true;
        TLog.i(">>navisdk", 1, (new StringBuilder("handleLocationEvent:isEngineInit:")).append(navEngine.isInitialized()).toString());
        LocationPoint locationpoint1 = new LocationPoint();
        locationpoint1.segmentIndex = 0;
        // Degrees are scaled by one million and truncated to int.
        locationpoint1.point = new GeoPoint((int)(locationfix.getLatitude() * 1000000D), (int)(locationfix.getLongitude() * 1000000D));
        locationpoint1.locationAccuracy = (int)locationfix.getAccuracy();
        locationpoint1.heading = locationfix.getDirection();
        locationpoint1.velocity = locationfix.getVelocity();
        // Divided by 1000 and truncated, e.g. 12,345,678 becomes 12,345.
        locationpoint1.timestamp = (long)(locationfix.getTime() / 1000D);
        locationpoint1.source = locationfix.getSource();
        byte in[] = locationpoint1.toBytes();
        // Default records are serialized as output buffers and decoded after the call as its
        // results.
        byte out[] = (new LocationPoint()).toBytes();
        byte segInfo[] = (new RoadSegmentInfo()).toBytes();
        navEngine.updateLocation(in, out, segInfo, flags);
        LocationPoint locationpoint = LocationPoint.fromBytes(out);
        RoadSegmentInfo roadsegmentinfo = RoadSegmentInfo.fromBytes(segInfo);
        NavAttachedPoint navattachedpoint = new NavAttachedPoint();
        // A returned segmentIndex of -1 marks a fix that did not attach to the route.
        if (locationpoint.segmentIndex == -1)
            attached = false;
        navattachedpoint.isValidAttach = attached;
        navattachedpoint.location = new LatLng(locationfix.getLatitude(), locationfix.getLongitude(), locationfix.getAltitude());
        navattachedpoint.altitude = locationfix.getAltitude();
        navattachedpoint.heading = locationfix.getDirection();
        navattachedpoint.accuracy = locationfix.getAccuracy();
        navattachedpoint.source = locationfix.getSource();
        navattachedpoint.provider = locationfix.getProvider();
        navattachedpoint.fusionProvider = locationfix.getFusionProvider();
        navattachedpoint.timeStamp = locationpoint1.timestamp;
        navattachedpoint.velocity = locationfix.getVelocity();
        // Attached fixes report the engine's point and heading. Unattached ones fall back to the
        // raw fix position.
        if (navattachedpoint.isValidAttach)
        {
            navattachedpoint.attachedPoint = locationpoint.point.toLatLng();
            navattachedpoint.roadDirection = locationpoint.heading;
            navattachedpoint.roadSegmentIndex = locationpoint.segmentIndex;
            navattachedpoint.segmentIndex = roadsegmentinfo.segmentIndex;
        } else
        {
            navattachedpoint.attachedPoint = new LatLng(locationfix.getLatitude(), locationfix.getLongitude(), locationfix.getAltitude());
        }
        // The attached-point update is sent even when unattached. Guidance below is sent only when
        // attached.
        if (mCallback != null)
            mCallback.onAttachedPointUpdate(navattachedpoint, null);
        GuidanceInfo guidanceinfo = new GuidanceInfo();
        // Empty road names are replaced by a fixed label, because GuidanceInfo ignores empty
        // names.
        guidanceinfo.setNextRoadName(TextUtils.isEmpty(roadsegmentinfo.nextRoadName) ? "\u65E0\u540D\u8DEF" : roadsegmentinfo.nextRoadName);
        guidanceinfo.setCurrentRoadName(TextUtils.isEmpty(roadsegmentinfo.roadName) ? "\u65E0\u540D\u8DEF" : roadsegmentinfo.roadName);
        guidanceinfo.setDistanceToNextRoad(roadsegmentinfo.distance);
        guidanceinfo.setLeftDistance(roadsegmentinfo.totalDistanceLeft);
        guidanceinfo.setDirection(roadsegmentinfo.intersection);
        // Remaining time scales route time by remaining distance, with a minimum of 1. For
        // example, 500 of 1000 left on a 600 route gives 300.
        guidanceinfo.setLeftTime(Math.max(1, (roadsegmentinfo.totalDistanceLeft * route.time) / route.distance));
        // A velocity of 2.0 gives round(7.56) = 8.
        guidanceinfo.setCurrentSpeed(Math.round(navattachedpoint.velocity * 3.7799997F));
        if (mCallback != null && navattachedpoint.isValidAttach)
            mCallback.onGuidanceUpdate(guidanceinfo);
    }

    /**
     * Returns false only when no callback is set or onVoiceBroadcast returns false. Codes 3 to 6
     * and unknown codes return true.
     */
    @Override
    public boolean handleCallback(int type, int code, String text, byte data[])
    {
        TLog.d(">>navisdk", 1, (new StringBuilder("callback:")).append(type).append(",").append(code).append(",").append(text).toString());
        if (mCallback == null)
            return false;
        boolean flag;
        try
        {
            flag = true;
            switch (type)
            {
            case 3:
            case 4:
            case 5:
            case 6:
            default:
                break;

            case 1:
                // A message that does not parse is skipped, and the call still returns true.
                TtsConverter ttsconverter = TtsConverter.parse(text, null);
                if (ttsconverter != null)
                    flag = mCallback.onVoiceBroadcast(ttsconverter);
                break;

            case 7:
                mCallback.onArrivedDestination();
                flag = true;
                break;

            case 2:
                mCallback.onOffRoute();
                flag = true;
                break;
            }
        }
        catch (Exception exception)
        {
            // Callback exceptions are logged, not rethrown, and the call returns true.
            TLog.e(">>navisdk", 2, "engine callback", exception);
            flag = true;
        }
        return flag;
    }
}
