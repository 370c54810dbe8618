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
 * Connects the native guidance bridge to the listener. Requests are posted to the single
 * HandlerThread made in startEngine. Every callback payload is decoded through the one shared
 * jceStream, so two decodes must never overlap.
 */
public class NavigationEngine implements NavEngineApi, EngineControl
{
  /**
   * Expected MD5 values of the three road net model files. They are in the same order as
   * RoadNetManager.MODEL_FILES and are compared index by index.
   */
  private static final String[] mNetModelMd5s = { "72edd4922c6ea155d7d23d69bcfbc139", "46e409bba7537ee0ee3b5a925374bd7c", "4ef8c6bd42b2908a0f4c6fb9d3795ba3" };
  /**
   * Set by the blocking calls and cleared from the engine thread. It is volatile so their spin
   * loops see the change.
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
  public int remainTime;
  public int remainDistance;
  JceInputStream jceStream;
  private boolean firstTime;
  /**
   * -1 means no interval speed monitoring is active; otherwise it is the route point index where
   * monitoring ends.
   */
  int speedMonitorIndex;
  /**
   * Point index of the last way point reported as passed; -1 when none has been reported.
   */
  private int lastPassedWayPoint;
  private ParallelRoadStatus parallelRoadStatus;
  
  /**
   * No handler exists until startEngine runs, so every method that posts a task must be called
   * after it.
   */
  public NavigationEngine(Context paramContext)
  {
    this.firstTime = true;
    this.limitSpeed = -1;
    this.speedMonitorIndex = -1;
    this.lastPassedWayPoint = -1;
    this.waiting = true;
    this.mContext = paramContext;
  }
  
  /**
   * Stops the whole loop at the first update whose route is unknown, so later updates in the same
   * list are not applied. A trafficTime of -1 means no new time; clearing the flag makes
   * updateRemainTime fall back to the local estimate.
   */
  final void applyTrafficUpdates(ArrayList<RouteTrafficUpdate> paramArrayList)
  {
    for (RouteTrafficUpdate localRouteTrafficUpdate : paramArrayList)
    {
      RouteInfo localRouteInfo = this.routeManager.findRoute(localRouteTrafficUpdate.routeID);
      if (localRouteInfo == null) {
        return;
      }
      int i = localRouteTrafficUpdate.trafficTime;
      if (i != -1)
      {
        localRouteInfo.trafficTime = i;
        localRouteInfo.updatedTrafficLightNumber = localRouteTrafficUpdate.trafficLightNumber;
        localRouteInfo.trafficRouteChanged = true;
      }
      else
      {
        localRouteInfo.trafficRouteChanged = false;
      }
      // Whole seconds since the epoch: 1700000000123 ms becomes 1700000000.
      localRouteInfo.trafficUpdateTime = ((int)(System.currentTimeMillis() * 0.001D));
    }
  }
  
  /**
   * Rounds seconds to the nearest minute and never returns less than 1. For example, 89 s gives 1,
   * 90 s gives 2, and 0 or negative gives 1.
   */
  private int secondsToMinutes(int paramInt)
  {
    return Math.max(1, Math.round(paramInt * 1.0F / 60.0F));
  }
  
  /**
   * The bridge must exist, so initGuidance has to run first. The path match setting is applied
   * before loading.
   */
  final void loadRoadNetEngine(String paramString)
  {
    if (this.roadNetManager != null) {
      this.roadNetManager.setClosePathMatch(SearchConfig.closePathMatch);
    }
    this.guidance.loadRoadNet(paramString, this.roadNetManager);
  }
  
  /**
   * Logs and returns null when the bridge is missing or returns no result.
   */
  private Map<String, Integer> getRedLightCounts()
  {
    if (this.guidance != null)
    {
      QRouteGuidanceGetRemainRedLightsOutParam localQRouteGuidanceGetRemainRedLightsOutParam = this.guidance.getRemainRedLights();
      if (localQRouteGuidanceGetRemainRedLightsOutParam != null) {
        return parseRedLights(localQRouteGuidanceGetRemainRedLightsOutParam);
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
   * With the camera dropped, attachElectronicEye no longer updates any distance.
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
   * Off-route also ends interval speed monitoring, since its end index belongs to the route just
   * left.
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
   * Returns true only when all three files exist and each hash matches its slot. If any file is
   * missing, nothing is deleted and the result is false. A null hash counts as a mismatch.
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
   * Ends with a separator so file names can be appended directly.
   */
  private String getRoadNetDir()
  {
    return PathUtils.getFilesPath(this.mContext) + File.separator + "roadNet" + File.separator;
  }
  
  /**
   * Clears per-trip state. The last passed way point, the limit speed, the road name and the
   * camera are kept.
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
   * Resetting firstTime makes the next setNightMode call carry is_first_time = 1.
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
   * The manager is created only when the config enables it. Otherwise loadRoadNetEngine hands the
   * bridge whatever value the field already holds.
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
   * Only routes that appear in the engine's counts are updated; the others keep their previous
   * count.
   */
  final void applyRedLightCounts()
  {
    if (this.routeManager != null)
    {
      Map<String, Integer> localMap = getRedLightCounts();
      if (localMap != null)
      {
        for (Map.Entry<String, Integer> localEntry : localMap.entrySet())
        {
          if (localEntry != null)
          {
            RouteInfo localRouteInfo = this.routeManager.findRoute(localEntry.getKey());
            if (localRouteInfo != null) {
              localRouteInfo.remainTrafficLightCount = localEntry.getValue().intValue();
            }
          }
        }
      }
    }
  }
  
  /**
   * Resets every route's remaining count to its full traffic light number.
   */
  final void applyTrafficLightCounts()
  {
    if (this.routeManager != null)
    {
      ArrayList<RouteInfo> localArrayList = this.routeManager.getRoutes();
      if (localArrayList != null)
      {
        for (RouteInfo localRouteInfo : localArrayList) {
          localRouteInfo.remainTrafficLightCount = localRouteInfo.trafficLightNumber;
        }
      }
    }
  }
  
  private void handleTrafficBubble(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramInt > 0) && (paramArrayOfByte != null))
    {
      RouteGuidanceBubble localRouteGuidanceBubble = new RouteGuidanceBubble();
      this.jceStream.wrap(paramArrayOfByte);
      localRouteGuidanceBubble.readFrom(this.jceStream);
      if (this.mCallback != null)
      {
        TrafficBubble localTrafficBubble = new TrafficBubble();
        localTrafficBubble.bubblePoint = CoordinateConverter.toLatLng(localRouteGuidanceBubble._trafficBubblePoint);
        localTrafficBubble.commonSize = localRouteGuidanceBubble._vecTrafficStatusPointsHebingCommonSize;
        localTrafficBubble.bubbleSize = localRouteGuidanceBubble._vecTrafficStatusPointsHebingBubbleSize;
        localTrafficBubble.gpsSegmentIndex = localRouteGuidanceBubble._GPSSegmenegIndex;
        localTrafficBubble.passtime = localRouteGuidanceBubble._passtime;
        localTrafficBubble.distance = localRouteGuidanceBubble.distance;
        localTrafficBubble.coorStart = localRouteGuidanceBubble._coorStart;
        localTrafficBubble.coorEnd = localRouteGuidanceBubble._coorEnd;
        this.mCallback.onShowTrafficBubble(localTrafficBubble);
      }
    }
  }
  
  /**
   * A server-supplied traffic time takes precedence. Otherwise the time is estimated up to the
   * last route point. Without points, the old value stays.
   */
  private void updateRemainTime(RouteInfo paramRouteInfo)
  {
    if (paramRouteInfo == null) {
      return;
    }
    if (paramRouteInfo.trafficRouteChanged)
    {
      paramRouteInfo.remainTime = secondsToMinutes(paramRouteInfo.trafficTime);
      return;
    }
    if (paramRouteInfo.points != null) {
      paramRouteInfo.remainTime = computeRemainMinutes(paramRouteInfo, paramRouteInfo.points.size() - 1);
    }
  }
  
  /**
   * Besides building the data, this overwrites the remainTime and remainDistance fields, which
   * processLocation copies into each attached point.
   */
  private NavigationData buildNavigationData(RouteInfo paramRouteInfo)
  {
    NavigationData localNavigationData = new NavigationData();
    if (paramRouteInfo == null)
    {
      TLog.e("[drive_engine]", 1, "getNavigationData route nul!");
      return localNavigationData;
    }
    localNavigationData.setRemainTrafficLightCount(paramRouteInfo.remainTrafficLightCount);
    localNavigationData.setNextRoadName(paramRouteInfo.nextRoadName);
    String localObject = this.mCurrentRoadName;
    // An empty current road name is replaced by the fixed fallback name, the same value
    // handleRoadName stores.
    if (TextUtils.isEmpty(localObject)) {
      localObject = "无名路";
    }
    localNavigationData.setCurrentRoadName(localObject);
    localNavigationData.setLimitSpeed(this.limitSpeed);
    localNavigationData.setExitName(this.exitName);
    this.remainTime = paramRouteInfo.remainTime;
    localNavigationData.setLeftTime(this.remainTime);
    localNavigationData.setDistanceToNextRoad(paramRouteInfo.distanceToNextRoad);
    this.remainDistance = paramRouteInfo.remainDistance;
    localNavigationData.setLeftDistance(this.remainDistance);
    localNavigationData.setCurrentSpeed(toKmhSpeed(this.mCurrentSpeed));
    localNavigationData.setTurnDirection(paramRouteInfo.turnDirection);
    localNavigationData.setNextNextTurnDirection(paramRouteInfo.nextNextTurnDirection);
    // the interval speed monitor ends once its end index is reached
    if ((this.speedMonitorIndex < 0) || (paramRouteInfo.pointIndex >= this.speedMonitorIndex))
    {
      this.speedMonitorIndex = -1;
      this.speedMonitor = null;
    }
    localNavigationData.setSpeedMonitorStatus(this.speedMonitor);
    localNavigationData.setToWayPointInfos(buildWayPointInfos(paramRouteInfo));
    return localNavigationData;
  }
  
  /**
   * Returns null when the route has no way points, and an empty list when all of them are passed.
   * A way point whose index is behind the attached index is reported as passed and left out.
   * Remaining distance is clamped to at least 0 and remaining time to at least 1 minute.
   */
  private ArrayList<TNKNaviToWayPointInfo> buildWayPointInfos(RouteInfo paramRouteInfo)
  {
    if (paramRouteInfo == null) {
      return null;
    }
    ArrayList<WayPoint> localWayPoints = paramRouteInfo.wayPoints;
    ArrayList<LatLng> localArrayList = paramRouteInfo.points;
    NavAttachedPoint localNavAttachedPoint = new NavAttachedPoint();
    localNavAttachedPoint.attachedIndex = paramRouteInfo.pointIndex;
    localNavAttachedPoint.attachedPoint = paramRouteInfo.attachedPoint;
    // Always true here, so the passed check below depends only on the attached index.
    localNavAttachedPoint.isValidAttach = true;
    ArrayList<TNKNaviToWayPointInfo> localArrayList1 = new ArrayList<>();
    if ((localWayPoints != null) && (localWayPoints.size() > 0))
    {
      for (WayPoint localWayPoint : localWayPoints)
      {
        if (localWayPoint != null)
        {
          int i = localWayPoint.pointIndex;
          // Way points at or before the last reported one are skipped without another callback.
          if (i > this.lastPassedWayPoint)
          {
            if ((localNavAttachedPoint.isValidAttach) && (localNavAttachedPoint.attachedIndex > i))
            {
              markPassedWayPoint(paramRouteInfo, i);
              continue;
            }
            TNKNaviToWayPointInfo localInfo = new TNKNaviToWayPointInfo();
            localInfo.setMid(localWayPoint.uid);
            localInfo.setPointIndex(localWayPoint.pointIndex);
            localInfo.setRemainDistance(Math.max(RouteTimeEstimator.distanceToIndex(localArrayList, localNavAttachedPoint, localWayPoint.pointIndex), 0));
            localInfo.setRemainTime(Math.max(computeRemainMinutes(paramRouteInfo, localWayPoint.pointIndex), 1));
            LatLng localLatLng = ResourceUtils.toLatLng(localWayPoint.point);
            if (localLatLng != null)
            {
              localInfo.lat = localLatLng.getLatitude();
              localInfo.lng = localLatLng.getLongitude();
            }
            LatLng localLatLng1 = ResourceUtils.toLatLng(localWayPoint.originalPoint);
            if (localLatLng1 != null)
            {
              localInfo.originalLat = localLatLng1.getLatitude();
              localInfo.originalLng = localLatLng1.getLongitude();
            }
            localArrayList1.add(localInfo);
          }
        }
      }
      return localArrayList1;
    }
    return null;
  }
  
  private void handleMapEnlargement(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramInt > 0) && (paramArrayOfByte != null))
    {
      CallbackShowMapEnlargement localCallbackShowMapEnlargement = new CallbackShowMapEnlargement();
      this.jceStream.wrap(paramArrayOfByte);
      localCallbackShowMapEnlargement.readFrom(this.jceStream);
      if (this.mCallback != null)
      {
        RouteGuidanceEventPoint localEventPoint = localCallbackShowMapEnlargement.nextEventPoint;
        this.mCallback.onShowEnlargedIntersection(localEventPoint.userTag, localEventPoint.distance_of_ab);
      }
    }
  }
  
  /**
   * State 10001 triggers the listener and 10002 cancels it; any other state is only logged.
   */
  private void handleSmartLoc(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramArrayOfByte != null) && (paramInt > 0))
    {
      CallbackSmartLocState localCallbackSmartLocState = new CallbackSmartLocState();
      this.jceStream.wrap(paramArrayOfByte);
      localCallbackSmartLocState.readFrom(this.jceStream);
      TLog.i("[drive_engine]", 1, "ACTION_SMARTLOC_TRIGGER:" + localCallbackSmartLocState.smart_loc_state);
      if (this.mCallback == null) {
        return;
      }
      if (localCallbackSmartLocState.smart_loc_state == 10001)
      {
        this.mCallback.onSmartLocTrigger();
        return;
      }
      if (localCallbackSmartLocState.smart_loc_state == 10002) {
        this.mCallback.onSmartLocCancel();
      }
    }
  }
  
  /**
   * An empty payload sets the limit to 0, while the constructor's -1 means no limit was ever
   * received.
   */
  private void handleSpeedLimit(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramInt > 0) && (paramArrayOfByte != null))
    {
      RouteGuidanceEventPoint localRouteGuidanceEventPoint = new RouteGuidanceEventPoint();
      this.jceStream.wrap(paramArrayOfByte);
      localRouteGuidanceEventPoint.readFrom(this.jceStream);
      this.limitSpeed = localRouteGuidanceEventPoint.limSpeed;
      return;
    }
    this.limitSpeed = 0;
  }
  
  /**
   * Returns the listener's answer. It returns true when the payload is empty, the converter yields
   * null, or there is no listener.
   */
  private boolean handlePlayTts(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramInt > 0) && (paramArrayOfByte != null))
    {
      CallbackPlayTts localCallbackPlayTts = new CallbackPlayTts();
      this.jceStream.wrap(paramArrayOfByte);
      localCallbackPlayTts.readFrom(this.jceStream);
      TtsConverter localTts = TtsConverter.fromCallback(localCallbackPlayTts);
      if (localTts == null) {
        return true;
      }
      if (this.mCallback != null) {
        return this.mCallback.onVoiceBroadcast(localTts);
      }
    }
    return true;
  }
  
  /**
   * Sends only routes that are known and have a nonempty status list. Nothing is sent when none
   * qualifies.
   */
  final void setTrafficStatus(ArrayList<RouteTrafficUpdate> paramArrayList)
  {
    QRouteGuidanceSetTrafficStatusInParam localQRouteGuidanceSetTrafficStatusInParam = new QRouteGuidanceSetTrafficStatusInParam();
    localQRouteGuidanceSetTrafficStatusInParam.vec_ts_with_route_id = new ArrayList<>();
    for (RouteTrafficUpdate localRouteTrafficUpdate : paramArrayList)
    {
      ArrayList<TrafficStatus2> localArrayList = localRouteTrafficUpdate.trafficStatusList;
      if ((localArrayList != null) && (!localArrayList.isEmpty()) && (!StringUtils2.isEmpty(localRouteTrafficUpdate.routeID)) && (this.routeManager != null) && (this.routeManager.findRoute(localRouteTrafficUpdate.routeID) != null))
      {
        RouteGuidanceTrafficStatusWithRouteId localRouteGuidanceTrafficStatusWithRouteId = new RouteGuidanceTrafficStatusWithRouteId();
        localRouteGuidanceTrafficStatusWithRouteId.route_id = localRouteTrafficUpdate.routeID;
        localRouteGuidanceTrafficStatusWithRouteId.vec_ts = CoordinateConverter.toTrafficStatus(localRouteTrafficUpdate.trafficStatusList);
        localQRouteGuidanceSetTrafficStatusInParam.vec_ts_with_route_id.add(localRouteGuidanceTrafficStatusWithRouteId);
      }
    }
    if (!localQRouteGuidanceSetTrafficStatusInParam.vec_ts_with_route_id.isEmpty()) {
      this.guidance.setTrafficStatus(localQRouteGuidanceSetTrafficStatusInParam);
    }
  }
  
  @Override
  public void clearRoute()
  {
    this.handler.post(new CarAdjustTask(this));
  }
  
  /**
   * Blocks until a task on the engine thread clears waiting. Calling this from the engine thread
   * itself would spin forever, because the posted task could never run.
   */
  @Override
  public void planRoute(String paramString)
  {
    this.waiting = true;
    this.handler.post(new SwitchRouteTask(this, paramString));
    // blocks until the engine thread clears the flag
    while (this.waiting) {}
  }
  
  @Override
  public void release()
  {
    this.handler.post(new CarReleaseTask(this));
  }
  
  @Override
  public void setRouteName(String paramString)
  {
    // Same blocking pattern as planRoute; must not be called on the engine thread.
    this.waiting = true;
    this.handler.post(new StringCommandTask(this, paramString));
    while (this.waiting) {}
  }
  
  /**
   * Ignores negative indexes, indexes that are not way points of the route, and a repeat of the
   * last reported one. The index is recorded before the listener is called.
   */
  private void markPassedWayPoint(RouteInfo paramRouteInfo, int paramInt)
  {
    if (paramInt < 0) {
      return;
    }
    if (!isPassedWayPoint(paramRouteInfo, paramInt)) {
      return;
    }
    if (paramInt == this.lastPassedWayPoint) {
      return;
    }
    this.lastPassedWayPoint = paramInt;
    if (this.mCallback != null) {
      this.mCallback.onPassedWayPoint(paramInt);
    }
  }
  
  /**
   * Status updates are ignored until handleSpeedMonitorInfo has supplied an end index. The status
   * object is created once and then updated in place.
   */
  private void handleSpeedMonitor(byte[] paramArrayOfByte, int paramInt)
  {
    if (this.speedMonitorIndex == -1) {
      return;
    }
    if ((paramArrayOfByte != null) && (paramInt > 0))
    {
      RGIntervalSpeedMonitoringStatus localRGIntervalSpeedMonitoringStatus = new RGIntervalSpeedMonitoringStatus();
      this.jceStream.wrap(paramArrayOfByte);
      localRGIntervalSpeedMonitoringStatus.readFrom(this.jceStream);
      if (this.speedMonitor == null) {
        this.speedMonitor = new TNKSpeedMonitorStatus();
      }
      this.speedMonitor.setAveSpeed(localRGIntervalSpeedMonitoringStatus.getAveSpeed());
      this.speedMonitor.setRemainDistace(localRGIntervalSpeedMonitoringStatus.getRemainDistance());
    }
  }
  
  /**
   * Converts m/s to rounded km/h and reports 5 km/h or less as 0; negative input gives -1. For
   * example, 1.5 m/s gives 5.4, rounded to 5 and reported as 0; 2 m/s gives 7.2, reported as 7.
   */
  private int toKmhSpeed(float paramFloat)
  {
    int i = 0;
    if (paramFloat < 0.0F) {
      return -1;
    }
    int kmh = (int)Math.round(paramFloat * 3.6D);
    if (kmh > 5) {
      i = kmh;
    }
    return i;
  }
  
  /**
   * applyDivergence fills the list passed in. If it fails, or there is no listener, the event is
   * handled as off-route.
   */
  private void handleDivergence(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramArrayOfByte != null) && (paramInt > 0))
    {
      CallbackPassDivergencePoint localCallbackPassDivergencePoint = new CallbackPassDivergencePoint();
      this.jceStream.wrap(paramArrayOfByte);
      localCallbackPassDivergencePoint.readFrom(this.jceStream);
      if (this.routeManager == null) {
        return;
      }
      String matchedRouteId = localCallbackPassDivergencePoint.matched_routeid_after_divergence;
      ArrayList<String> localDeleted = localCallbackPassDivergencePoint.deleted_route_id;
      ArrayList<String> localArrayList = new ArrayList<>();
      if ((this.routeManager.selectAndFilterRoutes(matchedRouteId, localDeleted, localArrayList)) && (this.mCallback != null))
      {
        this.mCallback.onPassDivergencePoint(localCallbackPassDivergencePoint.type, localArrayList, matchedRouteId);
        return;
      }
      handleOffRoute();
    }
  }
  
  /**
   * A null, empty or "no" name falls back to the fixed unnamed-road value.
   */
  private void handleRoadName(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramInt > 0) && (paramArrayOfByte != null))
    {
      CallbackString localCallbackString = new CallbackString();
      this.jceStream.wrap(paramArrayOfByte);
      localCallbackString.readFrom(this.jceStream);
      String roadName = localCallbackString.content;
      if ((roadName == null) || (StringUtils2.isEmpty(roadName)) || (roadName.compareTo("no") == 0)) {
        this.mCurrentRoadName = "无名路";
      } else {
        this.mCurrentRoadName = roadName;
      }
    }
  }
  
  /**
   * Only the first call after initGuidance sends is_first_time = 1. The flag is cleared on the
   * caller's thread before the task is posted.
   */
  @Override
  public void setNightMode(boolean paramBoolean)
  {
    QRouteGuidanceSetNaviModeInParam localQRouteGuidanceSetNaviModeInParam = new QRouteGuidanceSetNaviModeInParam();
    if (paramBoolean) {
      localQRouteGuidanceSetNaviModeInParam.is_night = 1;
    } else {
      localQRouteGuidanceSetNaviModeInParam.is_night = 0;
    }
    if (this.firstTime) {
      localQRouteGuidanceSetNaviModeInParam.is_first_time = 1;
    } else {
      localQRouteGuidanceSetNaviModeInParam.is_first_time = 0;
    }
    this.firstTime = false;
    this.handler.post(new SetNaviModeTask(this, localQRouteGuidanceSetNaviModeInParam));
  }
  
  @Override
  public void setEstrellaEnabled(boolean paramBoolean)
  {
    QRouteGuidanceSetEstrellaInParam localQRouteGuidanceSetEstrellaInParam = new QRouteGuidanceSetEstrellaInParam();
    if (paramBoolean) {
      localQRouteGuidanceSetEstrellaInParam.es_estrella = 1;
    } else {
      localQRouteGuidanceSetEstrellaInParam.es_estrella = 0;
    }
    this.handler.post(new SetEstrellaTask(this, localQRouteGuidanceSetEstrellaInParam));
  }
  
  /**
   * Marks the point as source 1, which processLocation later maps to the inertial flag.
   */
  private void handleInertialLocation(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramInt > 0) && (paramArrayOfByte != null))
    {
      RouteGuidanceGPSPoint localRouteGuidanceGPSPoint = new RouteGuidanceGPSPoint();
      this.jceStream.wrap(paramArrayOfByte);
      localRouteGuidanceGPSPoint.readFrom(this.jceStream);
      localRouteGuidanceGPSPoint.source = 1;
      LocationFix localLocationFix = new LocationFix();
      RouteGuidanceMapPoint localRouteGuidanceMapPoint = localRouteGuidanceGPSPoint.mapPoint;
      LatLng localLatLng = ResourceUtils.fromMapXY(localRouteGuidanceMapPoint.x, localRouteGuidanceMapPoint.y);
      localLocationFix.setLatitude(localLatLng.latitude);
      localLocationFix.setLongitude(localLatLng.longitude);
      localLocationFix.setAccuracy(localRouteGuidanceGPSPoint.locationAccuracy);
      localLocationFix.setDirection(localRouteGuidanceGPSPoint.heading);
      localLocationFix.setVelocity(localRouteGuidanceGPSPoint.velocity);
      localLocationFix.setTime(System.currentTimeMillis());
      localLocationFix.setSource(1);
      TLog.e("[drive_engine]", 1, "onInertialLocation:" + localLocationFix.toString());
      if (this.mCallback != null) {
        this.mCallback.onInertialLocation(localLocationFix);
      }
    }
  }
  
  @Override
  public void postLocation(LocationFix paramLocationFix)
  {
    this.handler.post(new CarLocationTask(this, paramLocationFix));
  }
  
  /**
   * Runs on the engine thread for each fix. Fixes with source 10 are dropped when the bridge asks
   * for that filtering, and invalid coordinates are only logged. Each output item updates its own
   * route; items for unknown route IDs are skipped.
   */
  final void processLocation(LocationFix paramLocationFix, int paramInt)
  {
    if ((this.guidance.filtersLocationSource()) && (paramLocationFix.getSource() == 10)) {
      return;
    }
    if (!isLocationValid(paramLocationFix))
    {
      TLog.e("[drive_engine]", 1, "[定位点无效]" + paramLocationFix.getLatitude() + "," + paramLocationFix.getLongitude());
      return;
    }
    QRouteGuidanceSetGPSPointOutParam localQRouteGuidanceSetGPSPointOutParam = buildGpsPointParam(paramLocationFix, paramInt);
    if ((localQRouteGuidanceSetGPSPointOutParam != null) && (localQRouteGuidanceSetGPSPointOutParam.vec_set_gps_point_out_item != null) && (localQRouteGuidanceSetGPSPointOutParam.vec_set_gps_point_out_item.size() != 0))
    {
      ArrayList<BackupRoutePoint> localArrayList = new ArrayList<>();
      NavAttachedPoint localCurrentPoint = null;
      for (QRouteGuidanceSetGPSPointOutItem localItem : localQRouteGuidanceSetGPSPointOutParam.vec_set_gps_point_out_item)
      {
        RouteInfo localRouteInfo = this.routeManager.findRoute(localItem.route_id);
        if (localRouteInfo != null)
        {
          boolean bool1 = localItem.route_id.equals(this.routeManager.currentRouteId);
          RouteGuidanceGPSPoint localRouteGuidanceGPSPoint = localItem.matched_point;
          RouteGuidanceEventPoint localRouteGuidanceEventPoint = localItem.next_event_point;
          // The displayed speed comes only from the current route's matched point.
          if (bool1) {
            this.mCurrentSpeed = localRouteGuidanceGPSPoint.velocity;
          }
          // A negative segment index means the fix did not match this route; the route keeps its
          // previous point index and attached point.
          boolean bool2 = localRouteGuidanceGPSPoint.segmentIndex >= 0;
          // Route data is refreshed only when the next event has a nonzero type and a nonzero
          // remaining distance.
          boolean bool3 = (localRouteGuidanceEventPoint != null) && (localRouteGuidanceEventPoint.type != 0) && (localRouteGuidanceEventPoint.totalDistanceLeft != 0);
          if (bool2)
          {
            localRouteInfo.pointIndex = localRouteGuidanceGPSPoint.segmentIndex;
            localRouteInfo.attachedPoint = CoordinateConverter.toLatLng(localRouteGuidanceGPSPoint.mapPoint);
            localRouteInfo.segmentIndex = SegmentUtils.findSegmentIndex(localRouteInfo, localRouteInfo.pointIndex);
          }
          if (bool3)
          {
            updateRouteFromItem(localRouteInfo, localItem);
            NavigationData localNavigationData = buildNavigationData(localRouteInfo);
            // Only the current route reaches the listener. Other routes are updated silently and
            // later become backup points.
            if (bool1)
            {
              updateParallelRoad(localItem.matched_seg_hint);
              notifyAccuracy(localItem);
              attachElectronicEye(localNavigationData, localRouteInfo);
              if (this.mCallback != null) {
                this.mCallback.onUpdateNavigationData(localNavigationData);
              }
            }
          }
          NavAttachedPoint localNavAttachedPoint = new NavAttachedPoint();
          localNavAttachedPoint.isValidAttach = bool2;
          if (bool2) {
            localNavAttachedPoint.attachedPoint = localRouteInfo.attachedPoint;
          } else {
            localNavAttachedPoint.attachedPoint = new LatLng(paramLocationFix.getLatitude(), paramLocationFix.getLongitude());
          }
          localNavAttachedPoint.accuracy = paramLocationFix.getAccuracy();
          localNavAttachedPoint.location = new LatLng(paramLocationFix.getLatitude(), paramLocationFix.getLongitude());
          localNavAttachedPoint.heading = paramLocationFix.getDirection();
          localNavAttachedPoint.altitude = paramLocationFix.getAltitude();
          localNavAttachedPoint.provider = paramLocationFix.getProvider();
          localNavAttachedPoint.fusionProvider = paramLocationFix.getFusionProvider();
          localNavAttachedPoint.inertial = (paramLocationFix.getSource() == 1);
          // Converts milliseconds to whole seconds, truncating: 1234567 ms gives 1234 s.
          localNavAttachedPoint.timeStamp = ((long)(paramLocationFix.getTime() / 1000.0D));
          localNavAttachedPoint.velocity = paramLocationFix.getVelocity();
          localNavAttachedPoint.roadDirection = localRouteGuidanceGPSPoint.heading;
          localNavAttachedPoint.nextEventIndex = localRouteInfo.nextEventIndex;
          localNavAttachedPoint.attachedIndex = localRouteGuidanceGPSPoint.segmentIndex;
          localNavAttachedPoint.routeID = localRouteInfo.getRouteId();
          localNavAttachedPoint.turnEvent = localRouteInfo.turnEvent;
          localNavAttachedPoint.highway = localRouteInfo.highway;
          localNavAttachedPoint.remainTrafficLightCount = localRouteInfo.remainTrafficLightCount;
          // These come from the fields that buildNavigationData last wrote, which may belong to
          // whichever route was built last in this loop.
          localNavAttachedPoint.remainTime = this.remainTime;
          localNavAttachedPoint.remainDistance = this.remainDistance;
          if (bool1)
          {
            localCurrentPoint = localNavAttachedPoint;
          }
          else
          {
            BackupRoutePoint localBackupRoutePoint = toBackupPoint(localNavAttachedPoint, localRouteInfo);
            if (localBackupRoutePoint != null) {
              localArrayList.add(localBackupRoutePoint);
            }
          }
          // Zoom is set before the enlarged strategy because the strategy checks write skew, zoom
          // and center on the same point.
          setCameraZoom(localNavAttachedPoint, localRouteInfo.distanceToNextRoad, localRouteInfo.eventDistance, localNavAttachedPoint.highway);
          updateEnlargedStrategy(localNavAttachedPoint, localRouteInfo);
          // Stored last. attachElectronicEye above reads mAttached, so it sees the value from the
          // previous fix.
          localRouteInfo.mAttached = localNavAttachedPoint;
        }
      }
      // The listener is called only when the current route appeared in the engine output. The
      // backup list then holds every other matched route.
      if ((this.mCallback != null) && (localCurrentPoint != null))
      {
        localCurrentPoint.backupRoutePoints = localArrayList;
        this.mCallback.onUpdateAttachedLocation(localCurrentPoint, null);
      }
      return;
    }
    TLog.e("[drive_engine]", 1, "outParam is null!");
  }
  
  private void handleCameraData(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramInt > 0) && (paramArrayOfByte != null))
    {
      CallbackCamera localCallbackCamera = new CallbackCamera();
      this.jceStream.wrap(paramArrayOfByte);
      localCallbackCamera.readFrom(this.jceStream);
      ArrayList<RouteGuidanceAccessoryPoint> localPoints = localCallbackCamera.vec_accessory_point;
      if ((localPoints != null) && (!localPoints.isEmpty()))
      {
        ArrayList<RouteGuidanceAccessoryPoint> localArrayList = localCallbackCamera.vec_accessory_point;
        handleAccessoryPoints(localArrayList, localArrayList.size());
      }
    }
  }
  
  /**
   * Same blocking pattern as planRoute; must not be called on the engine thread.
   */
  @Override
  public void stopNavigation()
  {
    this.waiting = true;
    this.handler.post(new ResetTask(this));
    while (this.waiting) {}
  }
  
  /**
   * Null or empty payloads are not posted.
   */
  @Override
  public void sendData(byte[] paramArrayOfByte)
  {
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length != 0)) {
      this.handler.post(new SendBytesTask(this, paramArrayOfByte));
    }
  }
  
  private void handleRouteData(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramArrayOfByte != null) && (this.mCallback != null)) {
      this.mCallback.onEngineData(paramArrayOfByte);
    }
  }
  
  private boolean isPassedWayPoint(RouteInfo paramRouteInfo, int paramInt)
  {
    if (paramRouteInfo != null)
    {
      ArrayList<WayPoint> localArrayList = paramRouteInfo.wayPoints;
      if ((localArrayList != null) && (!localArrayList.isEmpty())) {
        for (int i = 0; i < localArrayList.size(); i++)
        {
          WayPoint localWayPoint = paramRouteInfo.wayPoints.get(i);
          if ((localWayPoint != null) && (localWayPoint.pointIndex == paramInt)) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Latitude must be a number within plus or minus 90, so infinity fails too. Longitude only has
   * to be finite.
   */
  private boolean isLocationValid(LocationFix paramLocationFix)
  {
    return (!Double.isNaN(paramLocationFix.getLatitude())) && (Math.abs(paramLocationFix.getLatitude()) <= 90.0D) && (!Double.isNaN(paramLocationFix.getLongitude())) && (!Double.isInfinite(paramLocationFix.getLongitude()));
  }
  
  /**
   * Uses the route's traffic status list when present and its traffic items otherwise. The result
   * is in minutes and is at least 1; a null route gives 0.
   */
  private int computeRemainMinutes(RouteInfo paramRouteInfo, int paramInt)
  {
    if (paramRouteInfo == null) {
      return 0;
    }
    ArrayList<TrafficStatus2> localArrayList = paramRouteInfo.trafficStatusList;
    if (localArrayList == null) {
      return secondsToMinutes((int)RouteTimeEstimator.estimateTrafficDelay(paramRouteInfo.trafficItems, paramRouteInfo.points, paramRouteInfo.pointIndex, paramRouteInfo.attachedPoint, paramInt));
    }
    return secondsToMinutes((int)RouteTimeEstimator.estimateSegmentTime(localArrayList, paramRouteInfo.points, paramRouteInfo.pointIndex, paramRouteInfo.attachedPoint, paramInt));
  }
  
  /**
   * Only records where monitoring ends; handleSpeedMonitor fills in speed and distance later.
   */
  private void handleSpeedMonitorInfo(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramArrayOfByte != null) && (paramInt > 0))
    {
      RGIntervalSpeedMonitoringInfo localRGIntervalSpeedMonitoringInfo = new RGIntervalSpeedMonitoringInfo();
      this.jceStream.wrap(paramArrayOfByte);
      localRGIntervalSpeedMonitoringInfo.readFrom(this.jceStream);
      this.speedMonitorIndex = localRGIntervalSpeedMonitoringInfo.getEndIndex();
    }
  }
  
  /**
   * The road net files are hashed on the caller's thread before the start task is posted. The
   * listener is set first so callbacks during startup can reach it. Each call creates a new engine
   * thread.
   */
  @Override
  public void startEngine(String paramString, EngineCallback paramEngineCallback)
  {
    HandlerThread localHandlerThread = new HandlerThread("NavEngine");
    localHandlerThread.start();
    this.handler = new Handler(localHandlerThread.getLooper());
    setCallback(paramEngineCallback);
    boolean roadNetReady = verifyRoadNetFiles();
    String roadNetDir = getRoadNetDir();
    this.handler.post(new RouteStartTask(this, roadNetReady, paramString, roadNetDir));
  }
  
  private void handleWayPointPassed(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramInt > 0) && (paramArrayOfByte != null))
    {
      RouteGuidanceEventPoint localRouteGuidanceEventPoint = new RouteGuidanceEventPoint();
      this.jceStream.wrap(paramArrayOfByte);
      localRouteGuidanceEventPoint.readFrom(this.jceStream);
      if (this.routeManager != null) {
        markPassedWayPoint(this.routeManager.getCurrentRoute(), localRouteGuidanceEventPoint.segmentIndex);
      }
    }
  }
  
  /**
   * Returns true when there is no listener, for unknown codes, and after an exception, which is
   * only logged. Code 1 returns the listener's answer and code 55 returns network availability.
   */
  @Override
  public boolean onEngineCallback(int paramInt1, byte[] paramArrayOfByte, int paramInt2)
  {
    NavGuidanceListener localCallback = this.mCallback;
    if (localCallback == null) {
      return true;
    }
    try
    {
      switch (paramInt1)
      {
      case 1:
        return handlePlayTts(paramArrayOfByte, paramInt2);
      case 2:
        handleOffRoute();
        return true;
      case 5:
        handleMapEnlargement(paramArrayOfByte, paramInt2);
        return true;
      case 6:
        notifyHideEnlargedIntersection();
        return true;
      case 7:
        notifyArrivedDestination();
        return true;
      case 9:
        handleLaneInfo(paramArrayOfByte, paramInt2);
        return true;
      case 10:
        notifyHideGuidedLane();
        return true;
      case 11:
        handleCameraData(paramArrayOfByte, paramInt2);
        return true;
      case 12:
        clearElectronicEye();
        return true;
      case 19:
        if ((paramInt2 > 0) && (paramArrayOfByte != null))
        {
          CallbackCameraPassby localCallbackCameraPassby = new CallbackCameraPassby();
          this.jceStream.wrap(paramArrayOfByte);
          localCallbackCameraPassby.readFrom(this.jceStream);
          this.mCallback.onCameraPassby(localCallbackCameraPassby.gps_speed);
        }
        return true;
      case 20:
        localCallback.onHideGuidedLane();
        this.mCallback.onHideEnlargedIntersection();
        return true;
      case 21:
        handleWayPointPassed(paramArrayOfByte, paramInt2);
        return true;
      case 44:
        handleSpeedLimit(paramArrayOfByte, paramInt2);
        return true;
      case 47:
        handleTrafficBubble(paramArrayOfByte, paramInt2);
        return true;
      case 48:
        notifyGuidanceEnd();
        return true;
      case 55:
        return NetworkUtils.isNetworkAvailable();
      case 57:
        handleRoadName(paramArrayOfByte, paramInt2);
        return true;
      case 62:
        applyRedLightCounts();
        return true;
      case 67:
        handleSpeedMonitorInfo(paramArrayOfByte, paramInt2);
        return true;
      case 68:
        handleSpeedMonitor(paramArrayOfByte, paramInt2);
        return true;
      case 501:
        handleDivergence(paramArrayOfByte, paramInt2);
        return true;
      case 604:
        handleExitInfo(paramArrayOfByte, paramInt2);
        return true;
      case 605:
        clearExitName();
        return true;
      case 888:
        handleRouteData(paramArrayOfByte, paramInt2);
        return true;
      case 999:
        handleInertialLocation(paramArrayOfByte, paramInt2);
        return true;
      case 1003:
        handleSmartLoc(paramArrayOfByte, paramInt2);
        return true;
      default:
        return true;
      }
    }
    catch (Exception localException)
    {
      TLog.e("[drive_engine]", 2, "engine callback", localException);
    }
    return true;
  }
  
  /**
   * Replaces the exit name; code 605 clears it again.
   */
  private void handleExitInfo(byte[] paramArrayOfByte, int paramInt)
  {
    QRouteGuidanceExitInfo localQRouteGuidanceExitInfo = new QRouteGuidanceExitInfo();
    this.jceStream.wrap(paramArrayOfByte);
    localQRouteGuidanceExitInfo.readFrom(this.jceStream);
    this.exitName = localQRouteGuidanceExitInfo.name_info;
  }
  
  private void handleLaneInfo(byte[] paramArrayOfByte, int paramInt)
  {
    if ((paramInt > 0) && (paramArrayOfByte != null))
    {
      RouteGuidanceLaneInfo localRouteGuidanceLaneInfo = new RouteGuidanceLaneInfo();
      this.jceStream.wrap(paramArrayOfByte);
      localRouteGuidanceLaneInfo.readFrom(this.jceStream);
      if (this.mCallback != null)
      {
        LaneInfo localLaneInfo = new LaneInfo();
        localLaneInfo.setFlag(localRouteGuidanceLaneInfo.flag);
        localLaneInfo.setArrow(localRouteGuidanceLaneInfo.arrow);
        localLaneInfo.setProperty(localRouteGuidanceLaneInfo.property);
        localLaneInfo.setPosition(CoordinateConverter.toLatLng(localRouteGuidanceLaneInfo.mapPoint));
        localLaneInfo.setStartIndex(localRouteGuidanceLaneInfo.startIndex);
        this.mCallback.onShowGuidedLane(localLaneInfo);
      }
    }
  }
  
  /**
   * The callback must implement NavGuidanceListener, or the cast throws ClassCastException.
   */
  @Override
  public void setCallback(EngineCallback paramEngineCallback)
  {
    this.mCallback = ((NavGuidanceListener)paramEngineCallback);
  }
  
  @Override
  public void updateRoute(CarRouteSet paramCarRouteSet, int paramInt)
  {
    this.handler.post(new SetMapPointsTask(this, paramCarRouteSet, paramInt));
  }
  
  @Override
  public void postSearchRequest(SearchRequest paramSearchRequest)
  {
    this.handler.post(new SearchResultTask(this, paramSearchRequest));
  }
  
  /**
   * A null fix is ignored. The point is sent with source 2 and segment index 0, and accuracy is
   * truncated: 12.8 becomes 12.
   */
  @Override
  public void setFirstLocation(LocationFix paramLocationFix)
  {
    if (paramLocationFix == null) {
      return;
    }
    QRouteGuidanceSetFirstMapPointInParam localQRouteGuidanceSetFirstMapPointInParam = new QRouteGuidanceSetFirstMapPointInParam();
    localQRouteGuidanceSetFirstMapPointInParam.first_gps_point = new RouteGuidanceGPSPoint();
    localQRouteGuidanceSetFirstMapPointInParam.first_gps_point.segmentIndex = 0;
    localQRouteGuidanceSetFirstMapPointInParam.first_gps_point.mapPoint = CoordinateConverter.toMapPoint(paramLocationFix.getLatitude(), paramLocationFix.getLongitude());
    localQRouteGuidanceSetFirstMapPointInParam.first_gps_point.locationAccuracy = ((int)paramLocationFix.getAccuracy());
    localQRouteGuidanceSetFirstMapPointInParam.first_gps_point.heading = paramLocationFix.getDirection();
    localQRouteGuidanceSetFirstMapPointInParam.first_gps_point.velocity = paramLocationFix.getVelocity();
    localQRouteGuidanceSetFirstMapPointInParam.first_gps_point.timestamp = ((long)(paramLocationFix.getTime() / 1000.0D));
    localQRouteGuidanceSetFirstMapPointInParam.first_gps_point.source = 2;
    this.handler.post(new SetFirstMapPointTask(this, localQRouteGuidanceSetFirstMapPointInParam));
  }
  
  /**
   * The attach is always marked valid, and remaining distance and time come from the route, not
   * from the engine fields.
   */
  private BackupRoutePoint toBackupPoint(NavAttachedPoint paramNavAttachedPoint, RouteInfo paramRouteInfo)
  {
    if ((paramNavAttachedPoint == null) || (paramRouteInfo == null)) {
      return null;
    }
    BackupRoutePoint localBackupRoutePoint = new BackupRoutePoint();
    localBackupRoutePoint.setValidAttach(true);
    localBackupRoutePoint.setRouteID(paramRouteInfo.getRouteId());
    localBackupRoutePoint.setPointIndex(paramNavAttachedPoint.attachedIndex);
    localBackupRoutePoint.setAttached(paramNavAttachedPoint.attachedPoint);
    localBackupRoutePoint.setRemaingDistance(paramRouteInfo.remainDistance);
    localBackupRoutePoint.setRemaingTime(paramRouteInfo.remainTime);
    localBackupRoutePoint.setRoadDirection(paramNavAttachedPoint.roadDirection);
    localBackupRoutePoint.setRemainTrafficLightCount(paramNavAttachedPoint.remainTrafficLightCount);
    return localBackupRoutePoint;
  }
  
  /**
   * Ignored until a route manager exists or when the data has no route list.
   */
  @Override
  public void postRouteList(RouteListData paramRouteListData)
  {
    if ((paramRouteListData != null) && (this.routeManager != null))
    {
      ArrayList localArrayList = paramRouteListData.routes;
      if (localArrayList != null) {
        this.handler.post(new RouteUpdateTask(this, localArrayList));
      }
    }
  }
  
  final void copyRoadNetModels(String[] paramArrayOfString1, String paramString1, String paramString2)
  {
    FileUtils.createDir(paramString1);
    copyModelFiles(paramString1, paramArrayOfString1, paramString2);
  }
  
  /**
   * Needs exactly three assets and three output names. The copies keep the asset file names, so
   * the output names are only checked for count. Destination paths are dir plus name, so the dir
   * must end with a separator.
   */
  private void copyModelFiles(String paramString1, String[] paramArrayOfString, String paramString2)
  {
    try
    {
      String[] arrayOfString = this.mContext.getAssets().list("routeengine.model");
      if ((arrayOfString != null) && (arrayOfString.length == 3))
      {
        if ((paramArrayOfString != null) && (paramArrayOfString.length == 3))
        {
          for (int i = 0; i < 3; i++) {
            FileUtils.copyAsset(this.mContext, "routeengine.model/" + arrayOfString[i], paramString1 + arrayOfString[i]);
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
    catch (Exception localException)
    {
      TLog.e("[drive_engine]", 1, new StringBuilder().append("copyRoadNetModel exception : ").append(localException.getMessage()).toString());
    }
    finally
    {
      // Loads the road net even when the copy failed or the counts were wrong.
      loadRoadNetEngine(paramString2);
    }
  }
  
  /**
   * Looks only at traffic items up to the next event. The first item with traffic value 2 or 4
   * that the car has not yet passed is used. Its end, clamped to the next event index, must lie 50
   * to 2000 away along the route.
   */
  private boolean checkTrafficJam(NavAttachedPoint paramNavAttachedPoint, RouteInfo paramRouteInfo, float paramFloat1, float paramFloat2)
  {
    boolean bool = false;
    if ((paramRouteInfo.pointIndex >= 0) && (paramRouteInfo.nextEventIndex > 0))
    {
      ArrayList<LatLng> localArrayList = paramRouteInfo.points;
      ArrayList<TrafficItem> localTrafficItems = paramRouteInfo.trafficItems;
      // first slow or jammed item ahead of the car, up to the next event
      int i = -1;
      // The scan stops at the first item lying wholly after the next event index, so items beyond
      // that event are never considered.
      for (int k = 0; k < localTrafficItems.size(); k++)
      {
        TrafficItem localTrafficItem = localTrafficItems.get(k);
        if ((localTrafficItem.getToIndex() > paramRouteInfo.nextEventIndex) && (localTrafficItem.getFromIndex() >= paramRouteInfo.nextEventIndex)) {
          break;
        }
        if ((paramRouteInfo.pointIndex < localTrafficItem.getToIndex()) && ((localTrafficItem.getTraffic() == 2) || (localTrafficItem.getTraffic() == 4)))
        {
          i = k;
          break;
        }
      }
      if (i >= 0)
      {
        TrafficItem localTrafficItem = localTrafficItems.get(i);
        int m = Math.min(localTrafficItem.getToIndex(), paramRouteInfo.nextEventIndex);
        double d;
        if (paramRouteInfo.pointIndex < localTrafficItem.getFromIndex()) {
          d = calcPathDistance(paramRouteInfo.points, localTrafficItem.getFromIndex(), localArrayList.get(localTrafficItem.getFromIndex()), m);
        } else {
          d = calcPathDistance(paramRouteInfo.points, paramRouteInfo.pointIndex, paramRouteInfo.attachedPoint, m);
        }
        if ((d >= 50.0D) && (d <= 2000.0D))
        {
          calcPathDistance(paramRouteInfo.points, paramRouteInfo.pointIndex, paramRouteInfo.attachedPoint, m);
          paramNavAttachedPoint.enlargedCenter = paramRouteInfo.points.get(m);
          // The strategy is set only when the car is already inside the item or its start is at
          // most 500 away. Skew and zoom are written either way once the 50 to 2000 window
          // matched.
          if ((paramRouteInfo.pointIndex >= localTrafficItem.getFromIndex()) || (calcPathDistance(paramRouteInfo.points, paramRouteInfo.pointIndex, paramRouteInfo.attachedPoint, localTrafficItem.getFromIndex()) <= 500.0F))
          {
            paramNavAttachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.TRAFFICJAM_ENLARGED;
            bool = true;
          }
          paramNavAttachedPoint.enlargedSkew = paramFloat1;
          paramNavAttachedPoint.enlargedZoom = paramFloat2;
          return bool;
        }
      }
      return bool;
    }
    return bool;
  }
  
  /**
   * The event's userTag becomes the turn's segmentIndex, and its segmentIndex becomes the turn's
   * pointIndex. pointIndex is later used as an index into the route points.
   */
  private TurnEvent toTurnEvent(RouteGuidanceEventPoint paramRouteGuidanceEventPoint)
  {
    if (paramRouteGuidanceEventPoint == null) {
      return null;
    }
    TurnEvent localTurnEvent = new TurnEvent();
    localTurnEvent.segmentIndex = paramRouteGuidanceEventPoint.userTag;
    localTurnEvent.pointIndex = paramRouteGuidanceEventPoint.segmentIndex;
    localTurnEvent.intersection = paramRouteGuidanceEventPoint.intersection;
    localTurnEvent.actionLength = paramRouteGuidanceEventPoint.actionLength;
    return localTurnEvent;
  }
  
  /**
   * Both the next and the next-next event points must be present. A road type of 0 marks the route
   * as highway, and a next-next direction of 0 or less is stored as -1.
   */
  private void updateRouteFromItem(RouteInfo paramRouteInfo, QRouteGuidanceSetGPSPointOutItem paramQRouteGuidanceSetGPSPointOutItem)
  {
    RouteGuidanceEventPoint localRouteGuidanceEventPoint1 = paramQRouteGuidanceSetGPSPointOutItem.next_event_point;
    RouteGuidanceEventPoint localRouteGuidanceEventPoint2 = paramQRouteGuidanceSetGPSPointOutItem.next_next_event_point;
    paramRouteInfo.highway = (localRouteGuidanceEventPoint1.roadType == 0);
    paramRouteInfo.remainDistance = localRouteGuidanceEventPoint1.totalDistanceLeft;
    paramRouteInfo.nextEventIndex = localRouteGuidanceEventPoint1.segmentIndex;
    paramRouteInfo.distanceToNextRoad = localRouteGuidanceEventPoint1.distance;
    paramRouteInfo.turnEvent = toTurnEvent(localRouteGuidanceEventPoint1);
    String nextRoadName = localRouteGuidanceEventPoint1.nextRoadName;
    if (TextUtils.isEmpty(nextRoadName))
    {
      int i = localRouteGuidanceEventPoint1.intersection;
      // Intersections 60, 61 and 62 get the second fallback name; every other empty name gets the
      // first.
      if ((i != 60) && (i != 61) && (i != 62)) {
        nextRoadName = "无名路";
      } else {
        nextRoadName = "目的地";
      }
    }
    paramRouteInfo.nextRoadName = nextRoadName;
    paramRouteInfo.turnDirection = localRouteGuidanceEventPoint1.intersection;
    int nextNextIntersection = localRouteGuidanceEventPoint2.intersection;
    paramRouteInfo.nextNextTurnDirection = (nextNextIntersection <= 0 ? -1 : nextNextIntersection);
    updateRemainTime(paramRouteInfo);
  }
  
  /**
   * Route IDs and items are parallel lists matched by index. The whole result is rejected when
   * their sizes differ or the current route is absent; a null entry is only skipped.
   */
  private Map<String, Integer> parseRedLights(QRouteGuidanceGetRemainRedLightsOutParam paramQRouteGuidanceGetRemainRedLightsOutParam)
  {
    ArrayList<QRouteGuidanceGetRemainRedLightsOutParamItem> localArrayList = paramQRouteGuidanceGetRemainRedLightsOutParam.getItems();
    ArrayList<String> localRouteIds = paramQRouteGuidanceGetRemainRedLightsOutParam.getRouteIds();
    if (this.routeManager != null)
    {
      RouteInfo localRouteInfo = this.routeManager.getCurrentRoute();
      if (localRouteInfo != null)
      {
        if ((localArrayList == null) || (localRouteIds == null) || (localRouteIds.size() != localArrayList.size()))
        {
          TLog.e("[drive_engine]", 1, "RedLights no valid!");
          return null;
        }
        if (!localRouteIds.contains(localRouteInfo.getRouteId()))
        {
          TLog.e("[drive_engine]", 1, "RedLights ids no contains!");
          return null;
        }
        HashMap<String, Integer> localHashMap = new HashMap<>(5);
        for (int i = 0; i < localRouteIds.size(); i++)
        {
          QRouteGuidanceGetRemainRedLightsOutParamItem localQRouteGuidanceGetRemainRedLightsOutParamItem = localArrayList.get(i);
          String routeId = localRouteIds.get(i);
          if ((localQRouteGuidanceGetRemainRedLightsOutParamItem == null) || (routeId == null)) {
            TLog.e("[drive_engine]", 1, "RedLightsOutParamItem item nul!");
          } else {
            localHashMap.put(routeId, Integer.valueOf(localQRouteGuidanceGetRemainRedLightsOutParamItem.remain_redlight_count));
          }
        }
        return localHashMap;
      }
    }
    TLog.e("[drive_engine]", 1, "no route!");
    return null;
  }
  
  /**
   * Segment index, motion state and indoor are fixed at 0, 0 and -1. The bridge result is returned
   * on the calling thread.
   */
  private QRouteGuidanceSetGPSPointOutParam buildGpsPointParam(LocationFix paramLocationFix, int paramInt)
  {
    RouteGuidanceGPSPoint localRouteGuidanceGPSPoint = new RouteGuidanceGPSPoint();
    localRouteGuidanceGPSPoint.segmentIndex = 0;
    localRouteGuidanceGPSPoint.mapPoint = CoordinateConverter.toMapPoint(paramLocationFix.getLatitude(), paramLocationFix.getLongitude());
    localRouteGuidanceGPSPoint.locationAccuracy = ((int)paramLocationFix.getAccuracy());
    localRouteGuidanceGPSPoint.heading = paramLocationFix.getDirection();
    localRouteGuidanceGPSPoint.velocity = paramLocationFix.getVelocity();
    localRouteGuidanceGPSPoint.timestamp = ((long)(paramLocationFix.getTime() / 1000.0D));
    localRouteGuidanceGPSPoint.source = paramLocationFix.getSource();
    localRouteGuidanceGPSPoint.motionState = 0;
    localRouteGuidanceGPSPoint.indoor = -1;
    QRouteGuidanceSetGPSPointInParam localQRouteGuidanceSetGPSPointInParam = new QRouteGuidanceSetGPSPointInParam();
    localQRouteGuidanceSetGPSPointInParam.gps_point = localRouteGuidanceGPSPoint;
    localQRouteGuidanceSetGPSPointInParam.voice_setting = paramInt;
    return this.guidance.setGpsPoint(localQRouteGuidanceSetGPSPointInParam);
  }
  
  /**
   * Road types outside 0 to 7 become 0, and missing hints stay 0. The listener hears only changes,
   * as judged by ParallelRoadStatus.equals.
   */
  private void updateParallelRoad(RouteGuidanceSegHint paramRouteGuidanceSegHint)
  {
    if (paramRouteGuidanceSegHint == null) {
      return;
    }
    ParallelRoadStatus localParallelRoadStatus = new ParallelRoadStatus();
    localParallelRoadStatus.setCurrRoadType(toRoadType(paramRouteGuidanceSegHint.segHintType));
    localParallelRoadStatus.setFirstHintRoadType(0);
    localParallelRoadStatus.setSecondHintRoadType(0);
    ArrayList<Integer> localArrayList = paramRouteGuidanceSegHint.seghint;
    int i = localArrayList.size();
    if (i > 0) {
      localParallelRoadStatus.setFirstHintRoadType(toRoadType(paramRouteGuidanceSegHint.seghint.get(0).intValue()));
    }
    if (i > 1) {
      localParallelRoadStatus.setSecondHintRoadType(toRoadType(paramRouteGuidanceSegHint.seghint.get(1).intValue()));
    }
    if ((this.parallelRoadStatus != null) && (this.parallelRoadStatus.equals(localParallelRoadStatus))) {
      return;
    }
    this.parallelRoadStatus = localParallelRoadStatus;
    if (this.mCallback != null) {
      this.mCallback.onParallelRoadStatusChanged(this.parallelRoadStatus);
    }
  }
  
  private void notifyAccuracy(QRouteGuidanceSetGPSPointOutItem paramQRouteGuidanceSetGPSPointOutItem)
  {
    if ((paramQRouteGuidanceSetGPSPointOutItem != null) && (this.mCallback != null)) {
      this.mCallback.onAccuracyUpdate(paramQRouteGuidanceSetGPSPointOutItem.first_acc, paramQRouteGuidanceSetGPSPointOutItem.second_acc, paramQRouteGuidanceSetGPSPointOutItem.third_acc);
    }
  }
  
  /**
   * Refreshes the tracked camera's distance from the route's stored attachment before handing it
   * to the data.
   */
  private void attachElectronicEye(NavigationData paramNavigationData, RouteInfo paramRouteInfo)
  {
    if (this.electronicEye != null)
    {
      int i = RouteTimeEstimator.distanceToPosition(paramRouteInfo.points, paramRouteInfo.mAttached, this.electronicEye.getPointIndex(), this.electronicEye.getPoint());
      this.electronicEye.setDistance(i);
    }
    if (paramNavigationData != null) {
      paramNavigationData.setElectronicEye(this.electronicEye);
    }
  }
  
  /**
   * Only accessory points of type 4 become camera items. The subtype is stored as distance from
   * start. Subtypes 3 and 4 become the tracked camera, and the last one in the list wins.
   */
  private void handleAccessoryPoints(ArrayList<RouteGuidanceAccessoryPoint> paramArrayList, int paramInt)
  {
    if ((paramArrayList != null) && (!paramArrayList.isEmpty()) && (paramInt > 0))
    {
      ArrayList<ElectronicEyeItem> localArrayList = new ArrayList<>(paramInt);
      for (RouteGuidanceAccessoryPoint localRouteGuidanceAccessoryPoint : paramArrayList)
      {
        if (localRouteGuidanceAccessoryPoint.type == 4)
        {
          ElectronicEyeItem localElectronicEyeItem = new ElectronicEyeItem();
          localElectronicEyeItem.setDistanceFromStart(localRouteGuidanceAccessoryPoint.subType);
          localElectronicEyeItem.setLimitSpeed(localRouteGuidanceAccessoryPoint.speed);
          localElectronicEyeItem.setPoint(CoordinateConverter.toLatLng(localRouteGuidanceAccessoryPoint.mapPoint));
          localElectronicEyeItem.setPointIndex(localRouteGuidanceAccessoryPoint.segmentIndex);
          localArrayList.add(localElectronicEyeItem);
          if ((localRouteGuidanceAccessoryPoint.subType == 3) || (localRouteGuidanceAccessoryPoint.subType == 4)) {
            this.electronicEye = localElectronicEyeItem;
          }
        }
      }
      if ((localArrayList.size() > 0) && (this.mCallback != null)) {
        this.mCallback.onShowElectronicEyes(localArrayList);
      }
    }
  }
  
  /**
   * Strategies are tried in a fixed priority: intersection, then curve, then traffic jam, then
   * normal. A check that returns false may still have written skew, zoom or center, which the
   * normal branch then overwrites for skew and zoom.
   */
  private void updateEnlargedStrategy(NavAttachedPoint paramNavAttachedPoint, RouteInfo paramRouteInfo)
  {
    paramNavAttachedPoint.distanceToNextRoad = paramRouteInfo.distanceToNextRoad;
    if (checkIntersectionEnlarge(paramNavAttachedPoint, paramRouteInfo, 600.0F))
    {
      paramNavAttachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.INTERSECTION_ENLARGED;
      return;
    }
    if (checkCurveEnlarge(paramNavAttachedPoint, paramRouteInfo, 40.0F, 18.0F))
    {
      paramNavAttachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.CURVE_ENLARGED;
      return;
    }
    if (checkTrafficJam(paramNavAttachedPoint, paramRouteInfo, 40.0F, 18.0F))
    {
      paramNavAttachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.TRAFFICJAM_ENLARGED;
      return;
    }
    paramNavAttachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.NORMALROUTE_ENLARGED;
    paramNavAttachedPoint.enlargedSkew = 40.0F;
    paramNavAttachedPoint.enlargedZoom = 18.0F;
    if (paramRouteInfo.nextEventIndex > 0) {
      paramNavAttachedPoint.enlargedCenter = paramRouteInfo.points.get(paramNavAttachedPoint.turnEvent.pointIndex);
    }
  }
  
  /**
   * Picks the intersection view. An event distance in [0, 20) gives a fixed skew of 40 and zoom of
   * 18. Otherwise a distance to the next road in [0, limit] scales both values. With limit 600: at
   * 600, skew is 40 and zoom is 15.7; at 300, skew is 20 and zoom is 2.3*0.25+15.7 = 16.275; at 0,
   * skew is 0 and zoom is 18.0.
   */
  private boolean checkIntersectionEnlarge(NavAttachedPoint paramNavAttachedPoint, RouteInfo paramRouteInfo, float paramFloat)
  {
    boolean bool = true;
    int i = paramRouteInfo.eventDistance;
    if ((i < 20.0F) && (i >= 0))
    {
      paramNavAttachedPoint.enlargedSkew = 40.0F;
      paramNavAttachedPoint.enlargedZoom = 18.0F;
      paramNavAttachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.INTERSECTION_ENLARGED;
    }
    else
    {
      int j = paramRouteInfo.distanceToNextRoad;
      float f1 = j;
      if ((f1 <= paramFloat) && (j >= 0))
      {
        // skew and zoom grow as the intersection gets closer
        float f2 = paramFloat - f1;
        float f3 = f2 / paramFloat;
        paramNavAttachedPoint.enlargedSkew = (40.0F - f2 * 40.0F / paramFloat);
        paramNavAttachedPoint.enlargedZoom = (2.3000002F * f3 * f3 + 15.7F);
        paramNavAttachedPoint.enlargedStrategy = NavAttachedPoint.EnlargedStrategy.INTERSECTION_ENLARGED;
      }
      else
      {
        bool = false;
      }
    }
    // The center moves to the turn point whenever a next event exists, even when this returns
    // false, so later checks may start from that center.
    if (paramRouteInfo.nextEventIndex > 0) {
      paramNavAttachedPoint.enlargedCenter = paramRouteInfo.points.get(paramNavAttachedPoint.turnEvent.pointIndex);
    }
    return bool;
  }
  
  /**
   * Uses the first route segment that ends beyond the attached index. If the car has not reached
   * that segment's start and the start is 500 or more away, the search ends with false instead of
   * trying later segments.
   */
  private boolean checkCurveEnlarge(NavAttachedPoint paramNavAttachedPoint, RouteInfo paramRouteInfo, float paramFloat1, float paramFloat2)
  {
    boolean bool = false;
    // An unmatched fix never gets the curve view.
    if (!paramNavAttachedPoint.isValidAttach) {
      return false;
    }
    ArrayList<RouteSegment2> localArrayList = paramRouteInfo.curves;
    if (localArrayList == null) {
      return false;
    }
    for (RouteSegment2 localRouteSegment : localArrayList)
    {
      LatLng localLatLng = paramRouteInfo.points.get(localRouteSegment.getTo());
      if (localRouteSegment.getTo() <= paramNavAttachedPoint.attachedIndex) {
        continue;
      }
      if (paramNavAttachedPoint.attachedIndex < localRouteSegment.getFrom())
      {
        LatLng localFrom = paramRouteInfo.points.get(localRouteSegment.getFrom());
        LatLng localAttached = paramNavAttachedPoint.attachedPoint;
        if (!(ResourceUtils.distance(localAttached.latitude, localAttached.longitude, localFrom.latitude, localFrom.longitude) < 500.0D)) {
          return bool;
        }
      }
      paramNavAttachedPoint.enlargedCenter = localLatLng;
      bool = true;
      break;
    }
    return bool;
  }
  
  /**
   * Zoom is 18 when the event distance is in [0, 20). Otherwise it is 17 when the distance to the
   * next road is in [0, 2000], else 18. For example, event 50 and road 1500 give 17; event 10
   * gives 18; event 50 and road 2500 give 18. Skew is always reset to 0.
   */
  private void setCameraZoom(NavAttachedPoint paramNavAttachedPoint, float paramFloat1, float paramFloat2, boolean paramBoolean)
  {
    float zoom = 18.0F;
    if ((paramFloat2 >= 20.0F) || (paramFloat2 < 0.0F))
    {
      if ((paramFloat1 <= 2000.0F) && (paramFloat1 >= 0.0F)) {
        zoom = 17.0F;
      }
    }
    paramNavAttachedPoint.skew = 0.0F;
    paramNavAttachedPoint.zoom = zoom;
  }
  
  /**
   * Sums polyline lengths from the given position to the point at the end index. For start 3 and
   * end 5 the result is dist(position, p4) + dist(p4, p5). It returns 0 when start >= end, with
   * fewer than two points, or when either index is outside the list.
   */
  private float calcPathDistance(ArrayList<LatLng> paramArrayList, int paramInt1, LatLng paramLatLng, int paramInt2)
  {
    if (paramInt1 >= paramInt2) {
      return 0.0F;
    }
    if (paramArrayList.size() < 2) {
      return 0.0F;
    }
    if ((paramInt1 < 0) || (paramInt2 > paramArrayList.size() - 1)) {
      return 0.0F;
    }
    float f1 = 0.0F;
    for (int i = paramInt1; i < paramInt2; i++)
    {
      if (paramArrayList.size() > i + 1)
      {
        LatLng localLatLng1 = paramArrayList.get(i);
        LatLng localLatLng2 = paramArrayList.get(i + 1);
        // the first piece starts at the given position instead of the route point
        if (i == paramInt1) {
          f1 = (float)(f1 + ResourceUtils.distance(paramLatLng.latitude, paramLatLng.longitude, localLatLng2.latitude, localLatLng2.longitude));
        } else {
          f1 = (float)(f1 + ResourceUtils.distance(localLatLng1.latitude, localLatLng1.longitude, localLatLng2.latitude, localLatLng2.longitude));
        }
      }
    }
    return f1;
  }
  
  private int toRoadType(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt <= 7)) {
      return paramInt;
    }
    return 0;
  }
  
  /**
   * Route data arriving here is ignored.
   */
  @Override
  public void onRouteData(byte[] paramArrayOfByte, ArrayList<String> paramArrayList, RouteInfo paramRouteInfo, int paramInt) {}
  
  /**
   * Text messages arriving here are ignored.
   */
  @Override
  public void onTextMessage(String paramString) {}
}
