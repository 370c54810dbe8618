/*
 * Runs turn-by-turn car guidance. Public methods queue work onto a dedicated HandlerThread. The
 * guidance bridge reports back through onEngineCallback with a numeric type and a JCE-encoded
 * payload, which is decoded into voice, lane, camera, speed and route events for the
 * NavGuidanceListener. Each location fix is sent to the bridge and matched against every candidate
 * route. The per-route results update RouteInfo state, build NavigationData for the current route,
 * and set camera zoom and enlarged-view hints. One JceInputStream and many fields (speed limit,
 * road name, speed monitor, passed way point) are shared by all handlers, so decodes must not
 * overlap. startEngine must run before any posting method, and initGuidance before any decoding.
 */
package com.tencent.map.engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.data.route.BackupRoutePoint;
import com.tencent.map.ama.data.route.LaneInfo;
import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.RouteListData;
import com.tencent.map.ama.data.route.RouteSegment2;
import com.tencent.map.ama.data.route.RouteTrafficUpdate;
import com.tencent.map.ama.data.route.TrafficBubble;
import com.tencent.map.ama.data.route.TrafficStatus2;
import com.tencent.map.ama.data.route.WayPoint;
import com.tencent.map.ama.navigation.data.NavEngineApi;
import com.tencent.map.ama.navigation.data.TtsConverter;
import com.tencent.map.ama.navigation.data.guidance.GuidanceBridge;
import com.tencent.map.ama.navigation.data.roadnet.RoadNetManager;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackCamera;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackCameraPassby;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackPassDivergencePoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackPlayTts;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackShowMapEnlargement;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackSmartLocState;
import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackString;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceExitInfo;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceGetRemainRedLightsOutParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceGetRemainRedLightsOutParamItem;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetEstrellaInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetFirstMapPointInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointOutItem;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointOutParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetNaviModeInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetTrafficStatusInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.RGIntervalSpeedMonitoringInfo;
import com.tencent.map.ama.navigation.data.car.routeguidance.RGIntervalSpeedMonitoringStatus;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceAccessoryPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceBubble;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceEventPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceGPSPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceLaneInfo;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceMapPoint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceSegHint;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceTrafficStatusWithRouteId;
import com.tencent.map.navi.calc.RouteTimeEstimator;
import com.tencent.map.navi.car.CarRouteSet;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.map.navi.data.TNKNaviToWayPointInfo;
import com.tencent.map.navi.data.TNKSpeedMonitorStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.search.SearchConfig;
import com.tencent.map.search.model.SearchRequest;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import navsdk.core.base.data.convert.CoordinateConverter;
import navsdk.core.base.util.FileUtils;
import navsdk.core.base.util.NetworkUtils;
import navsdk.core.base.util.PathUtils;
import sdk.base.common.util.ResourceUtils;
import navsdk.core.base.util.SegmentUtils;
import sdk.base.common.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds per-session guidance state that the bridge callbacks and location processing both read and
 * write.
 */
public class NavigationEngine implements NavEngineApi, EngineControl
{
  /**
   * Expected MD5 digests of the three road-net model files, matched by position against
   * RoadNetManager.MODEL_FILES in verifyRoadNetFiles.
   */
  private static final String[] mNetModelMd5s = { "72edd4922c6ea155d7d23d69bcfbc139", "46e409bba7537ee0ee3b5a925374bd7c", "4ef8c6bd42b2908a0f4c6fb9d3795ba3" };
  /**
   * Each blocking public call sets this to true before it posts its task, then spins until it
   * reads false again. Being volatile makes a write from another thread visible to the spinning
   * caller.
   */
  volatile boolean waiting;
  private Context mContext;
  GuidanceBridge guidance;
  RoadNetManager roadNetManager;
  CarRouteSet routeManager;
  Handler handler;
  NavGuidanceListener mCallback;
  TNKSpeedMonitorStatus speedMonitor;
  private ElectronicEyeItem electronicEye;
  private int limitSpeed;
  private String mCurrentRoadName;
  private String exitName;
  private float mCurrentSpeed;
  private int guidanceStep;
  /**
   * remainTime is in minutes, as produced by secondsToMinutes. Both fields mirror the route most
   * recently passed to buildNavigationData.
   */
  public int remainTime;
  public int remainDistance;
  /**
   * One decoder is reused by every handle method: each wraps the new payload and then reads one
   * structure, so two decodes must never interleave.
   */
  JceInputStream jceStream;
  private boolean firstTime;
  /**
   * End point index of the active interval speed check, or -1 when none. handleSpeedMonitorInfo
   * sets it, and handleSpeedMonitor and buildNavigationData check it.
   */
  int speedMonitorIndex;
  /**
   * Point index of the last way point reported as passed. Way points at or before it are no longer
   * listed, and the same index is not reported twice in a row.
   */
  private int lastPassedWayPoint;
  /**
   * Last parallel-road status sent to the listener, kept so that an unchanged status is not sent
   * again.
   */
  private ParallelRoadStatus parallelRoadStatus;
  
  /**
   * Starts with -1 sentinels for the limit speed (no speed-limit event yet), the monitor index and
   * the passed way point, and with waiting set to true. guidance and handler stay null until
   * initGuidance and startEngine run.
   */
  public NavigationEngine(Context context)
  {
    this.firstTime = true;
    this.limitSpeed = -1;
    this.speedMonitorIndex = -1;
    this.lastPassedWayPoint = -1;
    this.waiting = true;
    this.mContext = context;
  }
  
  /**
   * Copies the traffic time and light count onto each matching route. A trafficTime of -1 marks
   * the route as unchanged, so updateRemainTime estimates instead. An update whose route ID is not
   * found ends the loop, so later updates in the same list are not applied. trafficUpdateTime is
   * kept in whole seconds, e.g. 5,400 ms becomes 5.
   */
  final void applyTrafficUpdates(ArrayList<RouteTrafficUpdate> updates)
  {
    for (RouteTrafficUpdate update : updates)
    {
      RouteInfo route = this.routeManager.findRoute(update.routeID);
      if (route == null) {
        return;
      }
      int trafficTime = update.trafficTime;
      if (trafficTime != -1)
      {
        route.trafficTime = trafficTime;
        route.updatedTrafficLightNumber = update.trafficLightNumber;
        route.trafficRouteChanged = true;
      }
      else
      {
        route.trafficRouteChanged = false;
      }
      route.trafficUpdateTime = ((int)(System.currentTimeMillis() * 0.001D));
    }
  }
  
  /**
   * Rounds to the nearest minute with a floor of one. 90 s gives 1.5, rounded to 2. 20 s gives
   * 0.33, rounded to 0 and raised to 1. 0 s also yields 1.
   */
  private int secondsToMinutes(int seconds)
  {
    return Math.max(1, Math.round(seconds * 1.0F / 60.0F));
  }
  
  /**
   * Pushes the close-path-match setting into the road-net manager before the bridge loads, so it
   * applies to this load. A manager that was never created is passed to the bridge as null. Needs
   * the bridge from initGuidance.
   */
  final void loadRoadNetEngine(String enginePath)
  {
    if (this.roadNetManager != null) {
      this.roadNetManager.setClosePathMatch(SearchConfig.closePathMatch);
    }
    this.guidance.loadRoadNet(enginePath, this.roadNetManager);
  }
  
  /**
   * Asks the bridge for the remaining red-light count per route and parses it. A null bridge or
   * null result is logged and yields null, which applyRedLightCounts treats as nothing to apply.
   */
  private Map<String, Integer> getRedLightCounts()
  {
    if (this.guidance != null)
    {
      QRouteGuidanceGetRemainRedLightsOutParam redLights = this.guidance.getRemainRedLights();
      if (redLights != null) {
        return parseRedLights(redLights);
      }
    }
    TLog.e("[drive_engine]", 1, "jni or param nul!");
    return null;
  }
  
  private void notifyArrivedDestination()
  {
    if (this.mCallback != null) {
      this.mCallback.onArrivedDestination();
    }
  }
  
  private void notifyGuidanceEnd()
  {
    if (this.mCallback != null) {
      this.mCallback.onGuidanceEnd();
    }
  }
  
  /**
   * Forgets the tracked electronic eye, so attachElectronicEye stops updating a distance for it,
   * then tells the listener to hide it.
   */
  private void clearElectronicEye()
  {
    this.electronicEye = null;
    if (this.mCallback != null) {
      this.mCallback.onHideElectronicEye();
    }
  }
  
  private void clearExitName()
  {
    this.exitName = null;
  }
  
  private void notifyHideGuidedLane()
  {
    if (this.mCallback != null) {
      this.mCallback.onHideGuidedLane();
    }
  }
  
  private void notifyHideEnlargedIntersection()
  {
    if (this.mCallback != null) {
      this.mCallback.onHideEnlargedIntersection();
    }
  }
  
  /**
   * Besides notifying, it drops any interval speed check. NavigationData then carries no
   * speed-monitor status, and handleSpeedMonitor ignores data until a new info event sets the
   * index.
   */
  private void handleOffRoute()
  {
    if (this.mCallback != null) {
      this.mCallback.onOffRoute();
    }
    if (this.speedMonitor != null)
    {
      this.speedMonitor = null;
      this.speedMonitorIndex = -1;
    }
  }
  
  /**
   * Returns true only when all three model files exist and each digest equals its expected value.
   * If any file is missing, nothing is deleted and false is returned. startEngine hands the result
   * to RouteStartTask.
   */
  private boolean verifyRoadNetFiles()
  {
    String roadNetDir = getRoadNetDir();
    boolean verified = false;
    String modelPath1 = roadNetDir + RoadNetManager.MODEL_FILES[0];
    String modelPath2 = roadNetDir + RoadNetManager.MODEL_FILES[1];
    String modelPath3 = roadNetDir + RoadNetManager.MODEL_FILES[2];
    if ((FileUtils.exists(modelPath1)) && (FileUtils.exists(modelPath2)) && (FileUtils.exists(modelPath3)))
    {
      String md51 = FileUtils.md5(new File(modelPath1));
      String md52 = FileUtils.md5(new File(modelPath2));
      String md53 = FileUtils.md5(new File(modelPath3));
      if ((md51 != null) && (md52 != null) && (md53 != null) && (md51.equals(mNetModelMd5s[0])) && (md52.equals(mNetModelMd5s[1])) && (md53.equals(mNetModelMd5s[2])))
      {
        verified = true;
      }
      else
      {
        // damaged or outdated model files are removed so they get copied again
        FileUtils.delete(modelPath1);
        FileUtils.delete(modelPath2);
        FileUtils.delete(modelPath3);
      }
    }
    return verified;
  }
  
  /**
   * Always ends with a separator, so verifyRoadNetFiles and copyModelFiles can append file names
   * directly.
   */
  private String getRoadNetDir()
  {
    return PathUtils.getFilesPath(this.mContext) + File.separator + "roadNet" + File.separator;
  }
  
  /**
   * Clears per-session values. lastPassedWayPoint, limitSpeed, the current road name, the tracked
   * electronic eye and parallelRoadStatus keep their values.
   */
  final void resetState()
  {
    this.mCurrentSpeed = 0.0F;
    this.guidanceStep = 0;
    this.speedMonitor = null;
    this.speedMonitorIndex = -1;
    this.exitName = null;
    this.remainDistance = (this.remainTime = 0);
  }
  
  /**
   * Resets firstTime so that the next setNightMode call is flagged as the first. Creates the
   * shared decoder with UTF-8 server encoding, then creates the bridge and registers this engine
   * as its listener.
   */
  final void initGuidance()
  {
    this.firstTime = true;
    this.jceStream = new JceInputStream();
    this.jceStream.setServerEncoding("UTF-8");
    this.guidance = new GuidanceBridge(this.mContext);
    this.guidance.setListener(this);
  }
  
  /**
   * Creates the road-net manager only when SearchConfig enables road net. Its responses go to a
   * NetResponseHandler bound to this engine.
   */
  final void initRoadNetManager()
  {
    if (SearchConfig.roadNetEnabled) {
      this.roadNetManager = new RoadNetManager(this.mContext);
    }
    if (this.roadNetManager != null) {
      this.roadNetManager.setResponseHandler(new NetResponseHandler(this));
    }
  }
  
  /**
   * Overwrites remainTrafficLightCount for each route named in the bridge's result; routes not
   * named keep their previous count. Callback type 62 triggers this.
   */
  final void applyRedLightCounts()
  {
    if (this.routeManager != null)
    {
      Map<String, Integer> counts = getRedLightCounts();
      if (counts != null)
      {
        for (Map.Entry<String, Integer> entry : counts.entrySet())
        {
          if (entry != null)
          {
            RouteInfo route = this.routeManager.findRoute(entry.getKey());
            if (route != null) {
              route.remainTrafficLightCount = entry.getValue().intValue();
            }
          }
        }
      }
    }
  }
  
  /**
   * Resets each route's remaining light count to its full trafficLightNumber, undoing counts
   * applied by applyRedLightCounts.
   */
  final void applyTrafficLightCounts()
  {
    if (this.routeManager != null)
    {
      ArrayList<RouteInfo> routes = this.routeManager.getRoutes();
      if (routes != null)
      {
        for (RouteInfo route : routes) {
          route.remainTrafficLightCount = route.trafficLightNumber;
        }
      }
    }
  }
  
  /**
   * Decodes a traffic bubble and copies its point (converted to LatLng), merged sizes, segment
   * index, pass time, distance and coordinate range into a TrafficBubble. An empty payload sends
   * nothing.
   */
  private void handleTrafficBubble(byte[] data, int length)
  {
    if ((length > 0) && (data != null))
    {
      RouteGuidanceBubble bubble = new RouteGuidanceBubble();
      this.jceStream.wrap(data);
      bubble.readFrom(this.jceStream);
      if (this.mCallback != null)
      {
        TrafficBubble trafficBubble = new TrafficBubble();
        trafficBubble.bubblePoint = CoordinateConverter.toLatLng(bubble._trafficBubblePoint);
        trafficBubble.commonSize = bubble._vecTrafficStatusPointsHebingCommonSize;
        trafficBubble.bubbleSize = bubble._vecTrafficStatusPointsHebingBubbleSize;
        trafficBubble.gpsSegmentIndex = bubble._GPSSegmenegIndex;
        trafficBubble.passtime = bubble._passtime;
        trafficBubble.distance = bubble.distance;
        trafficBubble.coorStart = bubble._coorStart;
        trafficBubble.coorEnd = bubble._coorEnd;
        this.mCallback.onShowTrafficBubble(trafficBubble);
      }
    }
  }
  
  /**
   * When fresh traffic time has arrived (trafficRouteChanged), it is converted directly, e.g. a
   * trafficTime of 600 s gives 10 min. Otherwise the time is estimated from the car's position to
   * the last route point. A route without points keeps its old remainTime.
   */
  private void updateRemainTime(RouteInfo route)
  {
    if (route == null) {
      return;
    }
    if (route.trafficRouteChanged)
    {
      route.remainTime = secondsToMinutes(route.trafficTime);
      return;
    }
    if (route.points != null) {
      route.remainTime = computeRemainMinutes(route, route.points.size() - 1);
    }
  }
  
  /**
   * Fills NavigationData from the route plus engine-wide fields. As a side effect it copies the
   * route's remaining time and distance into this.remainTime and this.remainDistance, which
   * processLocation then puts into every attached point. A null route yields an empty
   * NavigationData.
   */
  private NavigationData buildNavigationData(RouteInfo route)
  {
    NavigationData navigationData = new NavigationData();
    if (route == null)
    {
      TLog.e("[drive_engine]", 1, "getNavigationData route nul!");
      return navigationData;
    }
    navigationData.setRemainTrafficLightCount(route.remainTrafficLightCount);
    navigationData.setNextRoadName(route.nextRoadName);
    // A road name that is empty or was never set, e.g. before any road-name event, is shown as the
    // same unnamed-road placeholder that handleRoadName uses.
    String roadName = this.mCurrentRoadName;
    if (TextUtils.isEmpty(roadName)) {
      roadName = "无名路";
    }
    navigationData.setCurrentRoadName(roadName);
    navigationData.setLimitSpeed(this.limitSpeed);
    navigationData.setExitName(this.exitName);
    this.remainTime = route.remainTime;
    navigationData.setLeftTime(this.remainTime);
    navigationData.setDistanceToNextRoad(route.distanceToNextRoad);
    this.remainDistance = route.remainDistance;
    navigationData.setLeftDistance(this.remainDistance);
    navigationData.setCurrentSpeed(toKmhSpeed(this.mCurrentSpeed));
    navigationData.setTurnDirection(route.turnDirection);
    navigationData.setNextNextTurnDirection(route.nextNextTurnDirection);
    // the interval speed monitor ends once its end index is reached
    if ((this.speedMonitorIndex < 0) || (route.pointIndex >= this.speedMonitorIndex))
    {
      // The check runs for whichever route is passed in, so any refreshed route already at or past
      // the index clears the monitor.
      this.speedMonitorIndex = -1;
      this.speedMonitor = null;
    }
    navigationData.setSpeedMonitorStatus(this.speedMonitor);
    navigationData.setToWayPointInfos(buildWayPointInfos(route));
    return navigationData;
  }
  
  /**
   * Lists the way points still ahead. Those at or before lastPassedWayPoint are skipped. One whose
   * index lies behind the car's attached index is reported as passed through markPassedWayPoint
   * instead of being listed. Returns null when the route has no way points and an empty list when
   * all are passed. Example: way points at indices 40 and 90, car at 55, lastPassedWayPoint -1:
   * index 40 is marked passed and only 90 is listed.
   */
  private ArrayList<TNKNaviToWayPointInfo> buildWayPointInfos(RouteInfo route)
  {
    if (route == null) {
      return null;
    }
    ArrayList<WayPoint> wayPoints = route.wayPoints;
    ArrayList<LatLng> points = route.points;
    NavAttachedPoint attached = new NavAttachedPoint();
    attached.attachedIndex = route.pointIndex;
    attached.attachedPoint = route.attachedPoint;
    attached.isValidAttach = true;
    ArrayList<TNKNaviToWayPointInfo> infos = new ArrayList<>();
    if ((wayPoints != null) && (wayPoints.size() > 0))
    {
      for (WayPoint wayPoint : wayPoints)
      {
        if (wayPoint != null)
        {
          int pointIndex = wayPoint.pointIndex;
          if (pointIndex > this.lastPassedWayPoint)
          {
            if ((attached.isValidAttach) && (attached.attachedIndex > pointIndex))
            {
              markPassedWayPoint(route, pointIndex);
              continue;
            }
            TNKNaviToWayPointInfo info = new TNKNaviToWayPointInfo();
            info.setMid(wayPoint.uid);
            info.setPointIndex(wayPoint.pointIndex);
            // Distance is floored at 0 and time at 1 minute, so a way point just ahead never shows
            // zero time.
            info.setRemainDistance(Math.max(RouteTimeEstimator.distanceToIndex(points, attached, wayPoint.pointIndex), 0));
            info.setRemainTime(Math.max(computeRemainMinutes(route, wayPoint.pointIndex), 1));
            LatLng latLng = ResourceUtils.toLatLng(wayPoint.point);
            if (latLng != null)
            {
              info.lat = latLng.getLatitude();
              info.lng = latLng.getLongitude();
            }
            LatLng originalLatLng = ResourceUtils.toLatLng(wayPoint.originalPoint);
            if (originalLatLng != null)
            {
              info.originalLat = originalLatLng.getLatitude();
              info.originalLng = originalLatLng.getLongitude();
            }
            infos.add(info);
          }
        }
      }
      return infos;
    }
    return null;
  }
  
  /**
   * Hands the next event's userTag and distance_of_ab to the listener to show the enlarged
   * intersection.
   */
  private void handleMapEnlargement(byte[] data, int length)
  {
    if ((length > 0) && (data != null))
    {
      CallbackShowMapEnlargement enlargement = new CallbackShowMapEnlargement();
      this.jceStream.wrap(data);
      enlargement.readFrom(this.jceStream);
      if (this.mCallback != null)
      {
        RouteGuidanceEventPoint eventPoint = enlargement.nextEventPoint;
        this.mCallback.onShowEnlargedIntersection(eventPoint.userTag, eventPoint.distance_of_ab);
      }
    }
  }
  
  /**
   * State 10001 triggers smart location on the listener and 10002 cancels it. Any other state is
   * only logged, and without a listener the state is logged and dropped.
   */
  private void handleSmartLoc(byte[] data, int length)
  {
    if ((data != null) && (length > 0))
    {
      CallbackSmartLocState smartLocState = new CallbackSmartLocState();
      this.jceStream.wrap(data);
      smartLocState.readFrom(this.jceStream);
      TLog.i("[drive_engine]", 1, "ACTION_SMARTLOC_TRIGGER:" + smartLocState.smart_loc_state);
      if (this.mCallback == null) {
        return;
      }
      if (smartLocState.smart_loc_state == 10001)
      {
        this.mCallback.onSmartLocTrigger();
        return;
      }
      if (smartLocState.smart_loc_state == 10002) {
        this.mCallback.onSmartLocCancel();
      }
    }
  }
  
  /**
   * An event with data sets the limit from limSpeed. An empty event sets it to 0, distinct from
   * the -1 used before any event arrives.
   */
  private void handleSpeedLimit(byte[] data, int length)
  {
    if ((length > 0) && (data != null))
    {
      RouteGuidanceEventPoint eventPoint = new RouteGuidanceEventPoint();
      this.jceStream.wrap(data);
      eventPoint.readFrom(this.jceStream);
      this.limitSpeed = eventPoint.limSpeed;
      return;
    }
    this.limitSpeed = 0;
  }
  
  /**
   * The return value goes back to the bridge as the result of callback type 1. It is the
   * listener's answer when a broadcast was handed over, and true otherwise: empty payload, nothing
   * convertible, or no listener.
   */
  private boolean handlePlayTts(byte[] data, int length)
  {
    if ((length > 0) && (data != null))
    {
      CallbackPlayTts playTts = new CallbackPlayTts();
      this.jceStream.wrap(data);
      playTts.readFrom(this.jceStream);
      TtsConverter tts = TtsConverter.fromCallback(playTts);
      if (tts == null) {
        return true;
      }
      if (this.mCallback != null) {
        return this.mCallback.onVoiceBroadcast(tts);
      }
    }
    return true;
  }
  
  /**
   * Sends the bridge only the updates that have a non-empty status list, a non-empty route ID and
   * a route known to the route manager, with their statuses converted for the bridge. If none
   * qualify, no call is made.
   */
  final void setTrafficStatus(ArrayList<RouteTrafficUpdate> updates)
  {
    QRouteGuidanceSetTrafficStatusInParam inParam = new QRouteGuidanceSetTrafficStatusInParam();
    inParam.vec_ts_with_route_id = new ArrayList<>();
    for (RouteTrafficUpdate update : updates)
    {
      ArrayList<TrafficStatus2> statusList = update.trafficStatusList;
      if ((statusList != null) && (!statusList.isEmpty()) && (!StringUtils2.isEmpty(update.routeID)) && (this.routeManager != null) && (this.routeManager.findRoute(update.routeID) != null))
      {
        RouteGuidanceTrafficStatusWithRouteId routeStatus = new RouteGuidanceTrafficStatusWithRouteId();
        routeStatus.route_id = update.routeID;
        routeStatus.vec_ts = CoordinateConverter.toTrafficStatus(update.trafficStatusList);
        inParam.vec_ts_with_route_id.add(routeStatus);
      }
    }
    if (!inParam.vec_ts_with_route_id.isEmpty()) {
      this.guidance.setTrafficStatus(inParam);
    }
  }
  
  /**
   * Posts a CarAdjustTask and returns at once, without waiting.
   */
  @Override
  public void clearRoute()
  {
    this.handler.post(new CarAdjustTask(this));
  }
  
  /**
   * Blocks the caller, unlike clearRoute. If called on the engine thread itself, the posted task
   * cannot run while this loop spins.
   */
  @Override
  public void planRoute(String routeId)
  {
    this.waiting = true;
    this.handler.post(new SwitchRouteTask(this, routeId));
    // blocks until the engine thread clears the flag
    while (this.waiting) {}
  }
  
  @Override
  public void release()
  {
    this.handler.post(new CarReleaseTask(this));
  }
  
  /**
   * Uses the same blocking pattern as planRoute and carries the name to a StringCommandTask.
   */
  @Override
  public void setRouteName(String name)
  {
    this.waiting = true;
    this.handler.post(new StringCommandTask(this, name));
    while (this.waiting) {}
  }
  
  /**
   * Reports a passed way point only when the index is non-negative, belongs to one of the route's
   * way points, and differs from the last one reported. The index is recorded before the listener
   * is called.
   */
  private void markPassedWayPoint(RouteInfo route, int pointIndex)
  {
    if (pointIndex < 0) {
      return;
    }
    if (!isPassedWayPoint(route, pointIndex)) {
      return;
    }
    if (pointIndex == this.lastPassedWayPoint) {
      return;
    }
    this.lastPassedWayPoint = pointIndex;
    if (this.mCallback != null) {
      this.mCallback.onPassedWayPoint(pointIndex);
    }
  }
  
  /**
   * Payloads that arrive while no interval check is active (index -1 until a type 67 event) are
   * ignored. Otherwise the status object is created on first use, and its average speed and
   * remaining distance are refreshed.
   */
  private void handleSpeedMonitor(byte[] data, int length)
  {
    if (this.speedMonitorIndex == -1) {
      return;
    }
    if ((data != null) && (length > 0))
    {
      RGIntervalSpeedMonitoringStatus status = new RGIntervalSpeedMonitoringStatus();
      this.jceStream.wrap(data);
      status.readFrom(this.jceStream);
      if (this.speedMonitor == null) {
        this.speedMonitor = new TNKSpeedMonitorStatus();
      }
      this.speedMonitor.setAveSpeed(status.getAveSpeed());
      this.speedMonitor.setRemainDistace(status.getRemainDistance());
    }
  }
  
  /**
   * Converts m/s to km/h and hides crawling speeds. 2 m/s is 7.2, rounded to 7 and shown. 1.2 m/s
   * is 4.32, rounded to 4 and shown as 0, as is anything up to 5. A negative input returns -1.
   */
  private int toKmhSpeed(float metersPerSecond)
  {
    int shownKmh = 0;
    if (metersPerSecond < 0.0F) {
      return -1;
    }
    int kmh = (int)Math.round(metersPerSecond * 3.6D);
    if (kmh > 5) {
      shownKmh = kmh;
    }
    return shownKmh;
  }
  
  /**
   * Keeps only the routes the route manager selects after the divergence and collects the IDs it
   * removed. If selection fails or no listener is set, handleOffRoute runs instead. A decoded
   * payload is dropped when there is no route manager.
   */
  private void handleDivergence(byte[] data, int length)
  {
    if ((data != null) && (length > 0))
    {
      CallbackPassDivergencePoint divergence = new CallbackPassDivergencePoint();
      this.jceStream.wrap(data);
      divergence.readFrom(this.jceStream);
      if (this.routeManager == null) {
        return;
      }
      String matchedRouteId = divergence.matched_routeid_after_divergence;
      ArrayList<String> clearIds = divergence.deleted_route_id;
      ArrayList<String> removedIds = new ArrayList<>();
      if ((this.routeManager.selectAndFilterRoutes(matchedRouteId, clearIds, removedIds)) && (this.mCallback != null))
      {
        this.mCallback.onPassDivergencePoint(divergence.type, removedIds, matchedRouteId);
        return;
      }
      handleOffRoute();
    }
  }
  
  /**
   * A null or empty name, or the literal "no", becomes the unnamed-road placeholder. An empty
   * payload leaves the previous name.
   */
  private void handleRoadName(byte[] data, int length)
  {
    if ((length > 0) && (data != null))
    {
      CallbackString callbackString = new CallbackString();
      this.jceStream.wrap(data);
      callbackString.readFrom(this.jceStream);
      String roadName = callbackString.content;
      if ((roadName == null) || (StringUtils2.isEmpty(roadName)) || (roadName.compareTo("no") == 0)) {
        this.mCurrentRoadName = "无名路";
      } else {
        this.mCurrentRoadName = roadName;
      }
    }
  }
  
  /**
   * firstTime is read and cleared on the calling thread, so only the first call after initGuidance
   * is sent with is_first_time 1. The request itself runs later on the engine thread.
   */
  @Override
  public void setNightMode(boolean night)
  {
    QRouteGuidanceSetNaviModeInParam inParam = new QRouteGuidanceSetNaviModeInParam();
    if (night) {
      inParam.is_night = 1;
    } else {
      inParam.is_night = 0;
    }
    if (this.firstTime) {
      inParam.is_first_time = 1;
    } else {
      inParam.is_first_time = 0;
    }
    this.firstTime = false;
    this.handler.post(new SetNaviModeTask(this, inParam));
  }
  
  /**
   * Maps the flag to 1 or 0 and posts it without waiting.
   */
  @Override
  public void setEstrellaEnabled(boolean on)
  {
    QRouteGuidanceSetEstrellaInParam inParam = new QRouteGuidanceSetEstrellaInParam();
    if (on) {
      inParam.es_estrella = 1;
    } else {
      inParam.es_estrella = 0;
    }
    this.handler.post(new SetEstrellaTask(this, inParam));
  }
  
  /**
   * Decodes a dead-reckoned point and converts its map x/y to latitude and longitude. It reaches
   * the listener as a LocationFix stamped with the current time and source 1, the value
   * processLocation treats as inertial.
   */
  private void handleInertialLocation(byte[] data, int length)
  {
    if ((length > 0) && (data != null))
    {
      RouteGuidanceGPSPoint gpsPoint = new RouteGuidanceGPSPoint();
      this.jceStream.wrap(data);
      gpsPoint.readFrom(this.jceStream);
      gpsPoint.source = 1;
      LocationFix fix = new LocationFix();
      RouteGuidanceMapPoint mapPoint = gpsPoint.mapPoint;
      LatLng latLng = ResourceUtils.fromMapXY(mapPoint.x, mapPoint.y);
      fix.setLatitude(latLng.latitude);
      fix.setLongitude(latLng.longitude);
      fix.setAccuracy(gpsPoint.locationAccuracy);
      fix.setDirection(gpsPoint.heading);
      fix.setVelocity(gpsPoint.velocity);
      fix.setTime(System.currentTimeMillis());
      fix.setSource(1);
      TLog.e("[drive_engine]", 1, "onInertialLocation:" + fix.toString());
      if (this.mCallback != null) {
        this.mCallback.onInertialLocation(fix);
      }
    }
  }
  
  /**
   * Returns at once; a CarLocationTask processes the fix on the engine thread.
   */
  @Override
  public void postLocation(LocationFix fix)
  {
    this.handler.post(new CarLocationTask(this, fix));
  }
  
  /**
   * Feeds one fix to the bridge and applies its per-route matches. A source-10 fix is dropped when
   * the bridge filters that source, and an invalid fix is logged and dropped. For each out item
   * whose route is known, a match moves the route's position, a real next event refreshes its
   * guidance figures, and an attached point is built. The current route's point goes to the
   * listener, with the other routes' points attached as backups.
   */
  final void processLocation(LocationFix fix, int voiceSetting)
  {
    if ((this.guidance.filtersLocationSource()) && (fix.getSource() == 10)) {
      return;
    }
    if (!isLocationValid(fix))
    {
      TLog.e("[drive_engine]", 1, "[定位点无效]" + fix.getLatitude() + "," + fix.getLongitude());
      return;
    }
    QRouteGuidanceSetGPSPointOutParam outParam = buildGpsPointParam(fix, voiceSetting);
    if ((outParam != null) && (outParam.vec_set_gps_point_out_item != null) && (outParam.vec_set_gps_point_out_item.size() != 0))
    {
      ArrayList<BackupRoutePoint> backupPoints = new ArrayList<>();
      NavAttachedPoint currentPoint = null;
      for (QRouteGuidanceSetGPSPointOutItem item : outParam.vec_set_gps_point_out_item)
      {
        RouteInfo route = this.routeManager.findRoute(item.route_id);
        if (route != null)
        {
          boolean isCurrent = item.route_id.equals(this.routeManager.currentRouteId);
          RouteGuidanceGPSPoint matchedPoint = item.matched_point;
          RouteGuidanceEventPoint nextEvent = item.next_event_point;
          if (isCurrent) {
            this.mCurrentSpeed = matchedPoint.velocity;
          }
          // A negative segment index means the bridge could not match the fix to this route. The
          // route then keeps its old position, and the raw fix becomes the attached point.
          boolean matched = matchedPoint.segmentIndex >= 0;
          // Guidance figures are refreshed only for a real next event: non-null, type not 0 and
          // distance left not 0. Otherwise the route keeps its previous values.
          boolean refreshRoute = (nextEvent != null) && (nextEvent.type != 0) && (nextEvent.totalDistanceLeft != 0);
          if (matched)
          {
            route.pointIndex = matchedPoint.segmentIndex;
            route.attachedPoint = CoordinateConverter.toLatLng(matchedPoint.mapPoint);
            route.segmentIndex = SegmentUtils.findSegmentIndex(route, route.pointIndex);
          }
          if (refreshRoute)
          {
            updateRouteFromItem(route, item);
            // Built for every refreshed route, which also sets this.remainTime and
            // this.remainDistance, but only the current route's data reaches the listener.
            NavigationData navigationData = buildNavigationData(route);
            if (isCurrent)
            {
              updateParallelRoad(item.matched_seg_hint);
              notifyAccuracy(item);
              // Runs before route.mAttached is replaced below, so the eye distance is measured
              // from the previous fix's attached point.
              attachElectronicEye(navigationData, route);
              if (this.mCallback != null) {
                this.mCallback.onUpdateNavigationData(navigationData);
              }
            }
          }
          NavAttachedPoint attached = new NavAttachedPoint();
          attached.isValidAttach = matched;
          if (matched) {
            attached.attachedPoint = route.attachedPoint;
          } else {
            attached.attachedPoint = new LatLng(fix.getLatitude(), fix.getLongitude());
          }
          attached.accuracy = fix.getAccuracy();
          attached.location = new LatLng(fix.getLatitude(), fix.getLongitude());
          attached.heading = fix.getDirection();
          attached.altitude = fix.getAltitude();
          attached.provider = fix.getProvider();
          attached.fusionProvider = fix.getFusionProvider();
          attached.inertial = (fix.getSource() == 1);
          // Converts milliseconds to whole seconds, e.g. 12,345 ms becomes 12.
          attached.timeStamp = ((long)(fix.getTime() / 1000.0D));
          attached.velocity = fix.getVelocity();
          attached.roadDirection = matchedPoint.heading;
          attached.nextEventIndex = route.nextEventIndex;
          attached.attachedIndex = matchedPoint.segmentIndex;
          attached.routeID = route.getRouteId();
          attached.turnEvent = route.turnEvent;
          attached.highway = route.highway;
          attached.remainTrafficLightCount = route.remainTrafficLightCount;
          // Engine-wide values, holding the numbers of whichever route last went through
          // buildNavigationData.
          attached.remainTime = this.remainTime;
          attached.remainDistance = this.remainDistance;
          if (isCurrent)
          {
            currentPoint = attached;
          }
          else
          {
            // A backup route is summarized with its own remaining distance and time, not the
            // engine-wide values.
            BackupRoutePoint backupPoint = toBackupPoint(attached, route);
            if (backupPoint != null) {
              backupPoints.add(backupPoint);
            }
          }
          // Zoom uses distanceToNextRoad and eventDistance. The enlarged-view strategy is computed
          // next, and both end up on the point before it becomes route.mAttached.
          setCameraZoom(attached, route.distanceToNextRoad, route.eventDistance, attached.highway);
          updateEnlargedStrategy(attached, route);
          route.mAttached = attached;
        }
      }
      if ((this.mCallback != null) && (currentPoint != null))
      {
        currentPoint.backupRoutePoints = backupPoints;
        // Sent only when the current route was among the matched items; otherwise the backup
        // points gathered for this fix are not delivered.
        this.mCallback.onUpdateAttachedLocation(currentPoint, null);
      }
      return;
    }
    TLog.e("[drive_engine]", 1, "outParam is null!");
  }
  
  /**
   * Passes a non-empty accessory-point list on to handleAccessoryPoints.
   */
  private void handleCameraData(byte[] data, int length)
  {
    if ((length > 0) && (data != null))
    {
      CallbackCamera camera = new CallbackCamera();
      this.jceStream.wrap(data);
      camera.readFrom(this.jceStream);
      ArrayList<RouteGuidanceAccessoryPoint> points = camera.vec_accessory_point;
      if ((points != null) && (!points.isEmpty()))
      {
        ArrayList<RouteGuidanceAccessoryPoint> accessoryPoints = camera.vec_accessory_point;
        handleAccessoryPoints(accessoryPoints, accessoryPoints.size());
      }
    }
  }
  
  /**
   * Blocks like planRoute, posting a ResetTask and returning only once waiting is false again.
   */
  @Override
  public void stopNavigation()
  {
    this.waiting = true;
    this.handler.post(new ResetTask(this));
    while (this.waiting) {}
  }
  
  /**
   * Ignores null or empty arrays; the array itself is handed to the task.
   */
  @Override
  public void sendData(byte[] data)
  {
    if ((data != null) && (data.length != 0)) {
      this.handler.post(new SendBytesTask(this, data));
    }
  }
  
  /**
   * Passes the raw payload to the listener unchanged.
   */
  private void handleRouteData(byte[] data, int length)
  {
    if ((data != null) && (this.mCallback != null)) {
      this.mCallback.onEngineData(data);
    }
  }
  
  /**
   * Linear scan that is true when any of the route's way points sits at exactly this point index.
   */
  private boolean isPassedWayPoint(RouteInfo route, int pointIndex)
  {
    if (route != null)
    {
      ArrayList<WayPoint> wayPoints = route.wayPoints;
      if ((wayPoints != null) && (!wayPoints.isEmpty())) {
        for (int i = 0; i < wayPoints.size(); i++)
        {
          WayPoint wayPoint = route.wayPoints.get(i);
          if ((wayPoint != null) && (wayPoint.pointIndex == pointIndex)) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Latitude must be a number within ±90; infinity fails the absolute-value test. Longitude is
   * checked only for NaN and infinity. Example: latitude 91.0 is rejected.
   */
  private boolean isLocationValid(LocationFix fix)
  {
    return (!Double.isNaN(fix.getLatitude())) && (Math.abs(fix.getLatitude()) <= 90.0D) && (!Double.isNaN(fix.getLongitude())) && (!Double.isInfinite(fix.getLongitude()));
  }
  
  /**
   * Picks the estimator by the data available: per-segment traffic statuses when present,
   * otherwise traffic items. Both estimate seconds from the attached point at pointIndex to
   * endIndex, then convert to at least one minute. A null route gives 0.
   */
  private int computeRemainMinutes(RouteInfo route, int endIndex)
  {
    if (route == null) {
      return 0;
    }
    ArrayList<TrafficStatus2> statusList = route.trafficStatusList;
    if (statusList == null) {
      return secondsToMinutes((int)RouteTimeEstimator.estimateTrafficDelay(route.trafficItems, route.points, route.pointIndex, route.attachedPoint, endIndex));
    }
    return secondsToMinutes((int)RouteTimeEstimator.estimateSegmentTime(statusList, route.points, route.pointIndex, route.attachedPoint, endIndex));
  }
  
  /**
   * Records the end point index of a new interval speed check. This lets handleSpeedMonitor accept
   * data until buildNavigationData sees a route reach that index.
   */
  private void handleSpeedMonitorInfo(byte[] data, int length)
  {
    if ((data != null) && (length > 0))
    {
      RGIntervalSpeedMonitoringInfo info = new RGIntervalSpeedMonitoringInfo();
      this.jceStream.wrap(data);
      info.readFrom(this.jceStream);
      this.speedMonitorIndex = info.getEndIndex();
    }
  }
  
  /**
   * Must be called before any posting method, since it creates the Handler on a new "NavEngine"
   * thread. The model check runs on the calling thread. Its result, the data path and the road-net
   * directory go to RouteStartTask.
   */
  @Override
  public void startEngine(String dataPath, EngineCallback callback)
  {
    HandlerThread thread = new HandlerThread("NavEngine");
    thread.start();
    this.handler = new Handler(thread.getLooper());
    setCallback(callback);
    boolean roadNetReady = verifyRoadNetFiles();
    String roadNetDir = getRoadNetDir();
    this.handler.post(new RouteStartTask(this, roadNetReady, dataPath, roadNetDir));
  }
  
  /**
   * The decoded event's segmentIndex is taken as the passed way point's index on the current
   * route.
   */
  private void handleWayPointPassed(byte[] data, int length)
  {
    if ((length > 0) && (data != null))
    {
      RouteGuidanceEventPoint eventPoint = new RouteGuidanceEventPoint();
      this.jceStream.wrap(data);
      eventPoint.readFrom(this.jceStream);
      if (this.routeManager != null) {
        markPassedWayPoint(this.routeManager.getCurrentRoute(), eventPoint.segmentIndex);
      }
    }
  }
  
  /**
   * Dispatches bridge events by type. Without a listener nothing is decoded and true is returned.
   * Types 1 and 55 return a real answer: the voice broadcast result and network availability. All
   * other types, unknown ones included, return true, as does any exception, which is logged.
   */
  @Override
  public boolean onEngineCallback(int type, byte[] data, int length)
  {
    NavGuidanceListener callback = this.mCallback;
    if (callback == null) {
      return true;
    }
    try
    {
      switch (type)
      {
      case 1:
        return handlePlayTts(data, length);
      case 2:
        handleOffRoute();
        return true;
      case 5:
        handleMapEnlargement(data, length);
        return true;
      case 6:
        notifyHideEnlargedIntersection();
        return true;
      case 7:
        notifyArrivedDestination();
        return true;
      case 9:
        handleLaneInfo(data, length);
        return true;
      case 10:
        notifyHideGuidedLane();
        return true;
      case 11:
        handleCameraData(data, length);
        return true;
      case 12:
        clearElectronicEye();
        return true;
      case 19:
        if ((length > 0) && (data != null))
        {
          CallbackCameraPassby passby = new CallbackCameraPassby();
          this.jceStream.wrap(data);
          passby.readFrom(this.jceStream);
          this.mCallback.onCameraPassby(passby.gps_speed);
        }
        return true;
      case 20:
        // Type 20 hides both the guided lane and the enlarged intersection.
        callback.onHideGuidedLane();
        this.mCallback.onHideEnlargedIntersection();
        return true;
      case 21:
        handleWayPointPassed(data, length);
        return true;
      case 44:
        handleSpeedLimit(data, length);
        return true;
      case 47:
        handleTrafficBubble(data, length);
        return true;
      case 48:
        notifyGuidanceEnd();
        return true;
      case 55:
        return NetworkUtils.isNetworkAvailable();
      case 57:
        handleRoadName(data, length);
        return true;
      case 62:
        applyRedLightCounts();
        return true;
      case 67:
        handleSpeedMonitorInfo(data, length);
        return true;
      case 68:
        handleSpeedMonitor(data, length);
        return true;
      case 501:
        handleDivergence(data, length);
        return true;
      case 604:
        handleExitInfo(data, length);
        return true;
      case 605:
        clearExitName();
        return true;
      case 888:
        handleRouteData(data, length);
        return true;
      case 999:
        handleInertialLocation(data, length);
        return true;
      case 1003:
        handleSmartLoc(data, length);
        return true;
      default:
        return true;
      }
    }
    catch (Exception e)
    {
      TLog.e("[drive_engine]", 2, "engine callback", e);
    }
    return true;
  }
  
  /**
   * Stores the exit name that buildNavigationData passes on; type 605 clears it.
   */
  private void handleExitInfo(byte[] data, int length)
  {
    QRouteGuidanceExitInfo exitInfo = new QRouteGuidanceExitInfo();
    this.jceStream.wrap(data);
    exitInfo.readFrom(this.jceStream);
    this.exitName = exitInfo.name_info;
  }
  
  /**
   * Converts the decoded lane data to LaneInfo, with its map point as LatLng, and shows it. The
   * payload is decoded even when no listener is set.
   */
  private void handleLaneInfo(byte[] data, int length)
  {
    if ((length > 0) && (data != null))
    {
      RouteGuidanceLaneInfo guidanceLaneInfo = new RouteGuidanceLaneInfo();
      this.jceStream.wrap(data);
      guidanceLaneInfo.readFrom(this.jceStream);
      if (this.mCallback != null)
      {
        LaneInfo laneInfo = new LaneInfo();
        laneInfo.setFlag(guidanceLaneInfo.flag);
        laneInfo.setArrow(guidanceLaneInfo.arrow);
        laneInfo.setProperty(guidanceLaneInfo.property);
        laneInfo.setPosition(CoordinateConverter.toLatLng(guidanceLaneInfo.mapPoint));
        laneInfo.setStartIndex(guidanceLaneInfo.startIndex);
        this.mCallback.onShowGuidedLane(laneInfo);
      }
    }
  }
  
  /**
   * The cast throws ClassCastException for a callback that is not a NavGuidanceListener. Null is
   * accepted and silences every notification.
   */
  @Override
  public void setCallback(EngineCallback callback)
  {
    this.mCallback = ((NavGuidanceListener)callback);
  }
  
  /**
   * Posts the route set and its routeForWhat code to a SetMapPointsTask without waiting.
   */
  @Override
  public void updateRoute(CarRouteSet routes, int routeForWhat)
  {
    this.handler.post(new SetMapPointsTask(this, routes, routeForWhat));
  }
  
  @Override
  public void postSearchRequest(SearchRequest result)
  {
    this.handler.post(new SearchResultTask(this, result));
  }
  
  /**
   * Sends the first known position with segment index 0 and source 2. The timestamp is in whole
   * seconds, and accuracy is truncated to an int, e.g. 7.9 m becomes 7.
   */
  @Override
  public void setFirstLocation(LocationFix fix)
  {
    if (fix == null) {
      return;
    }
    QRouteGuidanceSetFirstMapPointInParam inParam = new QRouteGuidanceSetFirstMapPointInParam();
    inParam.first_gps_point = new RouteGuidanceGPSPoint();
    inParam.first_gps_point.segmentIndex = 0;
    inParam.first_gps_point.mapPoint = CoordinateConverter.toMapPoint(fix.getLatitude(), fix.getLongitude());
    inParam.first_gps_point.locationAccuracy = ((int)fix.getAccuracy());
    inParam.first_gps_point.heading = fix.getDirection();
    inParam.first_gps_point.velocity = fix.getVelocity();
    inParam.first_gps_point.timestamp = ((long)(fix.getTime() / 1000.0D));
    inParam.first_gps_point.source = 2;
    this.handler.post(new SetFirstMapPointTask(this, inParam));
  }
  
  /**
   * Null inputs give null, which processLocation skips.
   */
  private BackupRoutePoint toBackupPoint(NavAttachedPoint attached, RouteInfo route)
  {
    if ((attached == null) || (route == null)) {
      return null;
    }
    BackupRoutePoint backupPoint = new BackupRoutePoint();
    backupPoint.setValidAttach(true);
    backupPoint.setRouteID(route.getRouteId());
    backupPoint.setPointIndex(attached.attachedIndex);
    backupPoint.setAttached(attached.attachedPoint);
    backupPoint.setRemaingDistance(route.remainDistance);
    backupPoint.setRemaingTime(route.remainTime);
    backupPoint.setRoadDirection(attached.roadDirection);
    backupPoint.setRemainTrafficLightCount(attached.remainTrafficLightCount);
    return backupPoint;
  }
  
  /**
   * Posts only when the list, the route manager and the list's routes are all non-null; otherwise
   * the call does nothing.
   */
  @Override
  public void postRouteList(RouteListData routeList)
  {
    if ((routeList != null) && (this.routeManager != null))
    {
      ArrayList routes = routeList.routes;
      if (routes != null) {
        this.handler.post(new RouteUpdateTask(this, routes));
      }
    }
  }
  
  /**
   * Creates the target directory first, since copyModelFiles writes into it directly.
   */
  final void copyRoadNetModels(String[] assetPaths, String modelDir, String enginePath)
  {
    FileUtils.createDir(modelDir);
    copyModelFiles(modelDir, assetPaths, enginePath);
  }
  
  /**
   * Copies the model assets named by listing the asset folder, and needs exactly three assets and
   * a three-element path array. The array's length is checked, but each target is modelDir plus
   * the asset name. The finally block loads the road-net engine in every case, even after a failed
   * or skipped copy.
   */
  private void copyModelFiles(String modelDir, String[] assetPaths, String enginePath)
  {
    try
    {
      String[] modelNames = this.mContext.getAssets().list("routeengine.model");
      if ((modelNames != null) && (modelNames.length == 3))
      {
        if ((assetPaths != null) && (assetPaths.length == 3))
        {
          for (int i = 0; i < 3; i++) {
            FileUtils.copyAsset(this.mContext, "routeengine.model/" + modelNames[i], modelDir + modelNames[i]);
          }
        }
        else
        {
          TLog.e("[drive_engine]", 1, "outPath null or size err !");
        }
      }
      else
      {
        TLog.e("[drive_engine]", 1, "roadNetModels null or size err !");
      }
    }
    catch (Exception e)
    {
      TLog.e("[drive_engine]", 1, new StringBuilder().append("copyRoadNetModel exception : ").append(e.getMessage()).toString());
    }
    finally
    {
      loadRoadNetEngine(enginePath);
    }
  }
  
  /**
   * Looks for the first item with traffic value 2 or 4 that the car has not passed, before the
   * next event. The stretch runs from the item start, or from the car when already inside it, to
   * the item end capped at the next event. If it is 50 to 2000 m long, the view centers on its end
   * point. The jam strategy is chosen only when the car is inside the item or its start is at most
   * 500 m away. Example: a 900 m jam starting 300 m ahead qualifies; the same jam 800 m ahead does
   * not.
   */
  private boolean checkTrafficJam(NavAttachedPoint attached, RouteInfo route, float skew, float zoom)
  {
    boolean enlarged = false;
    if ((route.pointIndex >= 0) && (route.nextEventIndex > 0))
    {
      ArrayList<LatLng> points = route.points;
      ArrayList<TrafficItem> trafficItems = route.trafficItems;
      // first slow or jammed item ahead of the car, up to the next event
      int jamIndex = -1;
      for (int k = 0; k < trafficItems.size(); k++)
      {
        TrafficItem item = trafficItems.get(k);
        // Stops once an item lies wholly beyond the next event.
        if ((item.getToIndex() > route.nextEventIndex) && (item.getFromIndex() >= route.nextEventIndex)) {
          break;
        }
        if ((route.pointIndex < item.getToIndex()) && ((item.getTraffic() == 2) || (item.getTraffic() == 4)))
        {
          jamIndex = k;
          break;
        }
      }
      if (jamIndex >= 0)
      {
        TrafficItem item = trafficItems.get(jamIndex);
        // Example: an item spanning indices 15 to 30 with the next event at 25 ends at 25.
        int endIndex = Math.min(item.getToIndex(), route.nextEventIndex);
        double distance;
        if (route.pointIndex < item.getFromIndex()) {
          distance = calcPathDistance(route.points, item.getFromIndex(), points.get(item.getFromIndex()), endIndex);
        } else {
          distance = calcPathDistance(route.points, route.pointIndex, route.attachedPoint, endIndex);
        }
        if ((distance >= 50.0D) && (distance <= 2000.0D))
        {
          calcPathDistance(route.points, route.pointIndex, route.attachedPoint, endIndex);
          attached.enlargedCenter = route.points.get(endIndex);
          if ((route.pointIndex >= item.getFromIndex()) || (calcPathDistance(route.points, route.pointIndex, route.attachedPoint, item.getFromIndex()) <= 500.0F))
          {
            attached.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.TRAFFICJAM_ENLARGED;
            enlarged = true;
          }
          // Skew and zoom are set whenever the stretch is in range, even when no strategy is
          // chosen. updateEnlargedStrategy then overwrites them with the normal-route values.
          attached.enlargedSkew = skew;
          attached.enlargedZoom = zoom;
          return enlarged;
        }
      }
      return enlarged;
    }
    return enlarged;
  }
  
  /**
   * userTag becomes segmentIndex, and the event's segmentIndex becomes pointIndex, which the
   * enlarged-view code uses as the center index.
   */
  private TurnEvent toTurnEvent(RouteGuidanceEventPoint eventPoint)
  {
    if (eventPoint == null) {
      return null;
    }
    TurnEvent turnEvent = new TurnEvent();
    turnEvent.segmentIndex = eventPoint.userTag;
    turnEvent.pointIndex = eventPoint.segmentIndex;
    turnEvent.intersection = eventPoint.intersection;
    turnEvent.actionLength = eventPoint.actionLength;
    return turnEvent;
  }
  
  /**
   * Updates the route's guidance figures from one bridge item and reads both the next and the
   * next-next event. Remaining time is recomputed last, after any traffic flag has been set.
   */
  private void updateRouteFromItem(RouteInfo route, QRouteGuidanceSetGPSPointOutItem item)
  {
    RouteGuidanceEventPoint nextEvent = item.next_event_point;
    RouteGuidanceEventPoint nextNextEvent = item.next_next_event_point;
    // A roadType of 0 is recorded as highway.
    route.highway = (nextEvent.roadType == 0);
    route.remainDistance = nextEvent.totalDistanceLeft;
    route.nextEventIndex = nextEvent.segmentIndex;
    route.distanceToNextRoad = nextEvent.distance;
    route.turnEvent = toTurnEvent(nextEvent);
    String nextRoadName = nextEvent.nextRoadName;
    // Without a name, intersections 60, 61 and 62 get the destination placeholder, and all others
    // get the unnamed-road placeholder.
    if (TextUtils.isEmpty(nextRoadName))
    {
      int intersection = nextEvent.intersection;
      if ((intersection != 60) && (intersection != 61) && (intersection != 62)) {
        nextRoadName = "无名路";
      } else {
        nextRoadName = "目的地";
      }
    }
    route.nextRoadName = nextRoadName;
    route.turnDirection = nextEvent.intersection;
    int nextNextIntersection = nextNextEvent.intersection;
    // A non-positive next-next direction becomes -1.
    route.nextNextTurnDirection = (nextNextIntersection <= 0 ? -1 : nextNextIntersection);
    updateRemainTime(route);
  }
  
  /**
   * Builds a route-ID-to-count map from two parallel lists. Returns null unless a route manager
   * and current route exist, both lists are present with equal sizes, and the current route's ID
   * is among them. Entries with a null item or ID are logged and left out.
   */
  private Map<String, Integer> parseRedLights(QRouteGuidanceGetRemainRedLightsOutParam redLights)
  {
    ArrayList<QRouteGuidanceGetRemainRedLightsOutParamItem> items = redLights.getItems();
    ArrayList<String> routeIds = redLights.getRouteIds();
    if (this.routeManager != null)
    {
      RouteInfo currentRoute = this.routeManager.getCurrentRoute();
      if (currentRoute != null)
      {
        if ((items == null) || (routeIds == null) || (routeIds.size() != items.size()))
        {
          TLog.e("[drive_engine]", 1, "RedLights no valid!");
          return null;
        }
        if (!routeIds.contains(currentRoute.getRouteId()))
        {
          TLog.e("[drive_engine]", 1, "RedLights ids no contains!");
          return null;
        }
        HashMap<String, Integer> counts = new HashMap<>(5);
        for (int i = 0; i < routeIds.size(); i++)
        {
          QRouteGuidanceGetRemainRedLightsOutParamItem item = items.get(i);
          String routeId = routeIds.get(i);
          if ((item == null) || (routeId == null)) {
            TLog.e("[drive_engine]", 1, "RedLightsOutParamItem item nul!");
          } else {
            counts.put(routeId, Integer.valueOf(item.remain_redlight_count));
          }
        }
        return counts;
      }
    }
    TLog.e("[drive_engine]", 1, "no route!");
    return null;
  }
  
  /**
   * Wraps the fix as a GPS point with motion state 0, indoor -1 and the caller's voice setting.
   * Returns the bridge's match result synchronously.
   */
  private QRouteGuidanceSetGPSPointOutParam buildGpsPointParam(LocationFix fix, int voiceSetting)
  {
    RouteGuidanceGPSPoint gpsPoint = new RouteGuidanceGPSPoint();
    gpsPoint.segmentIndex = 0;
    gpsPoint.mapPoint = CoordinateConverter.toMapPoint(fix.getLatitude(), fix.getLongitude());
    gpsPoint.locationAccuracy = ((int)fix.getAccuracy());
    gpsPoint.heading = fix.getDirection();
    gpsPoint.velocity = fix.getVelocity();
    gpsPoint.timestamp = ((long)(fix.getTime() / 1000.0D));
    gpsPoint.source = fix.getSource();
    gpsPoint.motionState = 0;
    gpsPoint.indoor = -1;
    QRouteGuidanceSetGPSPointInParam inParam = new QRouteGuidanceSetGPSPointInParam();
    inParam.gps_point = gpsPoint;
    inParam.voice_setting = voiceSetting;
    return this.guidance.setGpsPoint(inParam);
  }
  
  /**
   * toRoadType clamps the current type and up to two hint types, and missing hints default to 0.
   * The listener is told only when ParallelRoadStatus.equals finds the status differs from the
   * last one sent.
   */
  private void updateParallelRoad(RouteGuidanceSegHint segHint)
  {
    if (segHint == null) {
      return;
    }
    ParallelRoadStatus status = new ParallelRoadStatus();
    status.setCurrRoadType(toRoadType(segHint.segHintType));
    status.setFirstHintRoadType(0);
    status.setSecondHintRoadType(0);
    ArrayList<Integer> hints = segHint.seghint;
    int hintCount = hints.size();
    if (hintCount > 0) {
      status.setFirstHintRoadType(toRoadType(segHint.seghint.get(0).intValue()));
    }
    if (hintCount > 1) {
      status.setSecondHintRoadType(toRoadType(segHint.seghint.get(1).intValue()));
    }
    if ((this.parallelRoadStatus != null) && (this.parallelRoadStatus.equals(status))) {
      return;
    }
    this.parallelRoadStatus = status;
    if (this.mCallback != null) {
      this.mCallback.onParallelRoadStatusChanged(this.parallelRoadStatus);
    }
  }
  
  private void notifyAccuracy(QRouteGuidanceSetGPSPointOutItem item)
  {
    if ((item != null) && (this.mCallback != null)) {
      this.mCallback.onAccuracyUpdate(item.first_acc, item.second_acc, item.third_acc);
    }
  }
  
  /**
   * Recomputes the tracked eye's distance on each refresh. The same eye object goes into every
   * NavigationData until clearElectronicEye.
   */
  private void attachElectronicEye(NavigationData data, RouteInfo route)
  {
    if (this.electronicEye != null)
    {
      int distance = RouteTimeEstimator.distanceToPosition(route.points, route.mAttached, this.electronicEye.getPointIndex(), this.electronicEye.getPoint());
      this.electronicEye.setDistance(distance);
    }
    if (data != null) {
      data.setElectronicEye(this.electronicEye);
    }
  }
  
  /**
   * Only accessory points of type 4 become eyes, and all are shown together. The last one with
   * subType 3 or 4 becomes the tracked eye whose distance attachElectronicEye keeps current.
   * subType is also stored through setDistanceFromStart. count must be positive and only sizes the
   * list.
   */
  private void handleAccessoryPoints(ArrayList<RouteGuidanceAccessoryPoint> points, int count)
  {
    if ((points != null) && (!points.isEmpty()) && (count > 0))
    {
      ArrayList<ElectronicEyeItem> eyes = new ArrayList<>(count);
      for (RouteGuidanceAccessoryPoint point : points)
      {
        if (point.type == 4)
        {
          ElectronicEyeItem eye = new ElectronicEyeItem();
          eye.setDistanceFromStart(point.subType);
          eye.setLimitSpeed(point.speed);
          eye.setPoint(CoordinateConverter.toLatLng(point.mapPoint));
          eye.setPointIndex(point.segmentIndex);
          eyes.add(eye);
          if ((point.subType == 3) || (point.subType == 4)) {
            this.electronicEye = eye;
          }
        }
      }
      if ((eyes.size() > 0) && (this.mCallback != null)) {
        this.mCallback.onShowElectronicEyes(eyes);
      }
    }
  }
  
  /**
   * Chooses the enlarged view in priority order: intersection, curve, traffic jam, then normal
   * route. A later check runs only when the earlier ones return false, but earlier checks may
   * already have written skew, zoom or center.
   */
  private void updateEnlargedStrategy(NavAttachedPoint attached, RouteInfo route)
  {
    attached.distanceToNextRoad = route.distanceToNextRoad;
    if (checkIntersectionEnlarge(attached, route, 600.0F))
    {
      attached.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.INTERSECTION_ENLARGED;
      return;
    }
    if (checkCurveEnlarge(attached, route, 40.0F, 18.0F))
    {
      attached.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.CURVE_ENLARGED;
      return;
    }
    if (checkTrafficJam(attached, route, 40.0F, 18.0F))
    {
      attached.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.TRAFFICJAM_ENLARGED;
      return;
    }
    attached.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.NORMALROUTE_ENLARGED;
    attached.enlargedSkew = 40.0F;
    attached.enlargedZoom = 18.0F;
    // Needs attached.turnEvent to be set whenever nextEventIndex is positive.
    if (route.nextEventIndex > 0) {
      attached.enlargedCenter = route.points.get(attached.turnEvent.pointIndex);
    }
  }
  
  /**
   * Within 20 m of the event (0 to 19 m), the view is fixed at skew 40 and zoom 18. Otherwise,
   * within limit of the next road, it scales with distance: 300 m of 600 gives skew 40 -
   * 300*40/600 = 20 and zoom 2.3*0.25 + 15.7 ≈ 16.28, reaching skew 0 and zoom 18 at the
   * intersection. The center is set whenever nextEventIndex is positive, even when false is
   * returned.
   */
  private boolean checkIntersectionEnlarge(NavAttachedPoint attached, RouteInfo route, float limit)
  {
    boolean enlarged = true;
    int eventDistance = route.eventDistance;
    if ((eventDistance < 20.0F) && (eventDistance >= 0))
    {
      attached.enlargedSkew = 40.0F;
      attached.enlargedZoom = 18.0F;
      attached.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.INTERSECTION_ENLARGED;
    }
    else
    {
      int roadDistance = route.distanceToNextRoad;
      float distance = roadDistance;
      if ((distance <= limit) && (roadDistance >= 0))
      {
        // skew and zoom grow as the intersection gets closer
        float covered = limit - distance;
        float ratio = covered / limit;
        attached.enlargedSkew = (40.0F - covered * 40.0F / limit);
        attached.enlargedZoom = (2.3000002F * ratio * ratio + 15.7F);
        attached.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.INTERSECTION_ENLARGED;
      }
      else
      {
        enlarged = false;
      }
    }
    if (route.nextEventIndex > 0) {
      attached.enlargedCenter = route.points.get(attached.turnEvent.pointIndex);
    }
    return enlarged;
  }
  
  /**
   * Uses the first curve that ends ahead of the attached index. The view centers on its end when
   * the car is inside it or less than 500 m from its start. If that curve starts 500 m or more
   * away, false is returned without looking at later curves. An unmatched point or a null curve
   * list gives false.
   */
  private boolean checkCurveEnlarge(NavAttachedPoint attached, RouteInfo route, float skew, float zoom)
  {
    boolean enlarged = false;
    if (!attached.isValidAttach) {
      return false;
    }
    ArrayList<RouteSegment2> curves = route.curves;
    if (curves == null) {
      return false;
    }
    for (RouteSegment2 curve : curves)
    {
      LatLng curveEnd = route.points.get(curve.getTo());
      if (curve.getTo() <= attached.attachedIndex) {
        continue;
      }
      if (attached.attachedIndex < curve.getFrom())
      {
        LatLng curveStart = route.points.get(curve.getFrom());
        LatLng attachedPoint = attached.attachedPoint;
        if (!(ResourceUtils.distance(attachedPoint.latitude, attachedPoint.longitude, curveStart.latitude, curveStart.longitude) < 500.0D)) {
          return enlarged;
        }
      }
      attached.enlargedCenter = curveEnd;
      enlarged = true;
      break;
    }
    return enlarged;
  }
  
  /**
   * Zoom is 18 near an event (0 to under 20 m). Otherwise it is 17 when the next road is 0 to 2000
   * m away, else 18. Examples: event 10 m gives 18; event 100 m with road 1500 m gives 17; road
   * 3000 m gives 18. Skew is always reset to 0.
   */
  private void setCameraZoom(NavAttachedPoint attached, float roadDistance, float eventDistance, boolean highway)
  {
    float zoom = 18.0F;
    if ((eventDistance >= 20.0F) || (eventDistance < 0.0F))
    {
      if ((roadDistance <= 2000.0F) && (roadDistance >= 0.0F)) {
        zoom = 17.0F;
      }
    }
    attached.skew = 0.0F;
    attached.zoom = zoom;
  }
  
  /**
   * Sums straight-line pieces, e.g. start 2 and end 5 add position→p3, p3→p4 and p4→p5. Returns 0
   * when start is at or past end, when there are fewer than two points, or when the range falls
   * outside the list.
   */
  private float calcPathDistance(ArrayList<LatLng> points, int start, LatLng position, int end)
  {
    if (start >= end) {
      return 0.0F;
    }
    if (points.size() < 2) {
      return 0.0F;
    }
    if ((start < 0) || (end > points.size() - 1)) {
      return 0.0F;
    }
    float total = 0.0F;
    for (int i = start; i < end; i++)
    {
      if (points.size() > i + 1)
      {
        LatLng from = points.get(i);
        LatLng to = points.get(i + 1);
        // the first piece starts at the given position instead of the route point
        if (i == start) {
          total = (float)(total + ResourceUtils.distance(position.latitude, position.longitude, to.latitude, to.longitude));
        } else {
          total = (float)(total + ResourceUtils.distance(from.latitude, from.longitude, to.latitude, to.longitude));
        }
      }
    }
    return total;
  }
  
  /**
   * Types 0 to 7 pass through; anything else, e.g. 9 or -1, becomes 0.
   */
  private int toRoadType(int type)
  {
    if ((type >= 0) && (type <= 7)) {
      return type;
    }
    return 0;
  }
  
  /**
   * Route data and text messages from the bridge are accepted and ignored.
   */
  @Override
  public void onRouteData(byte[] routeData, ArrayList<String> routeIds, RouteInfo route, int mode) {}
  
  @Override
  public void onTextMessage(String text) {}
}
