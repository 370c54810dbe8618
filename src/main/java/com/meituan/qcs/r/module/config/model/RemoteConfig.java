/*
 * Holds remote switches and tuning values that Gson fills from a JSON object, with each
 * initializer acting as the fallback for a missing key. The no-argument constructor runs on every
 * Gson parse as well as on plain construction. By then the field initializers, including the two
 * ServiceLocator lookups at the bottom, have already run, so it can seed both navigation
 * strategies from the location config service and may turn on the login float. Gson then
 * overwrites every field whose key appears in the JSON, so server values win over those seeds,
 * while static constants are skipped by Gson.
 */
package com.meituan.qcs.r.module.config.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.config.IConfigHook;
import com.meituan.qcs.r.module.config.communication.ILbsConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 远程配置参数，默认值可用作兜底使用
 */
public class RemoteConfig {

    /**
     * When the key is missing, a primitive field keeps its initializer, and Gson also ignores an
     * explicit JSON null for a primitive, so only a real value changes it.
     */
    @SerializedName("mtlocation")
    public boolean mtLocation = false;

    /**
     * This starts as the static apiPaths list, which exists once the class has loaded, before any
     * instance field runs. Every instance parsed without this key shares that one fixed-size list,
     * so calling add on it throws UnsupportedOperationException. A JSON array for the key is
     * parsed into a new list instead.
     */
    @SerializedName("failOverWhiteList")
    public List<String> failOverWhiteList = apiPaths;

    /**
     * With no initializer the watchdog reads false unless the JSON sets it; its interval comes
     * separately from monitorWatchDogInterval.
     */
    @SerializedName("monitorWatchDog")
    public boolean monitorWatchDog;

    // 是否显示登录浮窗
    @SerializedName("showLoginFloat")
    public boolean showLoginFloat;


    /**
     * Field initializers run before this body, including configHook and lbsConfig even though they
     * are declared further down, so both lookups are already done when these checks run.
     */
    public RemoteConfig() {
        // Without a location config service both strategies fall back to 1. In either case a
        // navLocationStrategy or navStrategy key in the JSON replaces the value afterwards,
        // because Gson sets fields only after construction.
        if (lbsConfig != null) {
            navLocationStrategy = lbsConfig.getNavLocationStrategy();
            navStrategy = lbsConfig.getNavStrategy();
        } else {
            navLocationStrategy = 1;
            navStrategy = 1;
        }
        // The constructor only ever switches showLoginFloat on. A showLoginFloat key in the JSON
        // still overrides it, including with false.
        if (configHook != null && configHook.shouldShowLoginFloat()) {
            showLoginFloat = true;
        }
    }

    /**
     * String keys map to Long values; an explicit JSON null replaces this empty map with null.
     */
    @SerializedName("remoteCommands")
    public Map<String, Long> remoteCommands = new HashMap<>();


    @SerializedName("workOffLocUploadMin")
    public int workOffLocUploadMin = 5;

    @SerializedName("workOffLocUpload")
    public boolean workOffLocUpload = false;


    @SerializedName("soundPlayerType")
    public int soundPlayerType = 3;

    @SerializedName("monitorWatchDogInterval")
    public int monitorWatchDogInterval = 5;


    @SerializedName("enableWsChannel")
    public boolean enableWsChannel = true;


    @SerializedName("workOffContinueUploadPeriod")
    public int workOffContinueUploadPeriod = 600;

    @SerializedName("workOffContinuesUploadInterval")
    public int workOffContinuesUploadInterval = 3;


    @SerializedName("wsUploadLocationInterval")
    public int wsUploadLocationInterval = 9;


    @SerializedName("enableOldLocation")
    public boolean enableOldLocation = true;


    @SerializedName("forbidBannerPage")
    public List<String> forbidBannerPage = new ArrayList<>();


    @SerializedName("aopOpen")
    public boolean aopOpen;


    @SerializedName("getOrderActivitiesTimeoutSecond")
    public int getOrderActivitiesTimeoutSecond = 1;


    @SerializedName("hookGlide")
    public boolean hookGlide = true;


    @SerializedName("enableHookHandler")
    public boolean enableHookHandler = true;


    @SerializedName("enableRApiChannel")
    public boolean enableRApiChannel = true;


    @SerializedName("dynamicTtsPriorityEnable")
    public boolean dynamicTtsPriorityEnable;


    @SerializedName("netTrafficReportLevel")
    public int netTrafficReportLevel = 2;


    @SerializedName("enableNetTraffic")
    public boolean enableNetTraffic = true;


    @SerializedName("openTtsError")
    public boolean openTtsError = false;


    @SerializedName("openTtsData")
    public boolean openTtsData = false;


    @SerializedName("enableXPolling")
    public boolean enableXPolling = true;


    @SerializedName("enableShadow")
    public boolean enableShadow = true;


    /**
     * Gson copies whatever integer the JSON holds into this and the other audio values; this class
     * does no range check on any of them.
     */
    @SerializedName("sampleRate")
    public int sampleRate = 16000;


    @SerializedName("bitRate")
    public int bitRate = 32768;


    @SerializedName("encoding")
    public int encoding = 2;


    @SerializedName("audioSource")
    public int audioSource = 1;


    @SerializedName("inCrashUploadBlacklist")
    public boolean inCrashUploadBlacklist = false;

    @SerializedName("enableFlutter")
    public boolean enableFlutter = false;

    @SerializedName("enableSavior")
    public boolean enableSavior = false;

    /**
     * Each instance builds its own fixed-size list here. A JSON array for the key replaces the
     * list entirely rather than merging with these entries.
     */
    @SerializedName("enableFlutterPage")
    public List<String> enableFlutterPage = Arrays.asList("inTripFlutterEnable", "workbench");

    /**
     * A JSON webHostWhiteList replaces all five default hosts at once, so a server list must
     * repeat any default host it still needs.
     */
    @SerializedName("webHostWhiteList")
    public List<String> webHostWhiteList = Arrays.asList("passport.company.example", "kf.reviews.example",
            "passport.fe.st.company.example", "kf.reviewstest.example", "verify.company.example");

    @SerializedName("iviPhone")
    public List<String> iviPhone = new ArrayList<>();

    @SerializedName("banFlutterPageExitAnimation")
    public boolean banFlutterPageExitAnimation = false;

    @SerializedName("inTripPageCloseException")
    public boolean inTripPageCloseException = false;

    @SerializedName("allowNewOrderNavi")
    public boolean allowNewOrderNavi = true;

    @SerializedName("camera1Brand")
    public List<String> camera1Brand = Arrays.asList("OC105");

    @SerializedName("pushInterceptor")
    public boolean pushInterceptor = true;

    @SerializedName("ultrasonicOn")
    public boolean ultrasonicOn = false;

    @SerializedName("ultrasonicStopTimeKey")
    public int ultrasonicStopTimeKey = 120;

    @SerializedName("dispatchCardPacking")
    public boolean dispatchCardPacking = false;

    @SerializedName("useApiNavType")
    public boolean useApiNavType = false;

    /**
     * The snake_case key and the camelCase field are tied only by the annotation; with no
     * initializer, the field reads 0 when rs_source is absent.
     */
    @SerializedName("rs_source")
    public int rsSource;

    /**
     * This field and navStrategy have no initializers. Those would run before the constructor body
     * anyway, and the body sets both fields on every construction.
     */
    @SerializedName("navLocationStrategy")
    public int navLocationStrategy;

    @SerializedName("navStrategy")
    public int navStrategy;

    @SerializedName("fdStrategyOpen")
    public boolean fdStrategyOpen = false;

    /**
     * The 0.85 default holds until the JSON supplies a number, which Gson accepts without any
     * range check.
     */
    @SerializedName("fdThreshold")
    public float fdThreshold = 0.85f;

    @SerializedName("loganUploadEnable")
    public boolean loganUploadEnable = false;

    /**
     * Unlike most strings in this class, this defaults to an empty string rather than null, though
     * an explicit JSON null still sets it to null.
     */
    @SerializedName("loganUploadDate")
    public String loganUploadDate = "";

    @SerializedName("isAddCarrierToLogAdapter")
    public boolean isAddCarrierToLogAdapter = false;

    @SerializedName("openNaviSdkReport")
    public boolean openNaviSdkReport = false;

    @SerializedName("useExtraLocationProvider")
    public boolean useExtraLocationProvider = true;

    @SerializedName("uploadLocationRateSample")
    public int uploadLocationRateSample = 5;

    @SerializedName("lowSpeedLimit")
    public int lowSpeedLimit = 15;

    @SerializedName("topTrafficCount")
    public int topTrafficCount = 15;

    /**
     * This threshold and reportTrafficThreshold default to -1 rather than 0 when their keys are
     * absent.
     */
    @SerializedName("collectTrafficThreshold")
    public int collectTrafficThreshold = -1;

    @SerializedName("reportTrafficThreshold")
    public int reportTrafficThreshold = -1;

    @SerializedName("enableFDWatchDog")
    public boolean enableFDWatchDog = false;

    @SerializedName("enableThreadWatchDog")
    public boolean enableThreadWatchDog = false;

    @SerializedName("enableMemoryWatchDog")
    public boolean enableMemoryWatchDog = false;

    @SerializedName("enableStderrWatchdog")
    public boolean enableStderrWatchdog = false;

    @SerializedName("enableDumpMemoryMap")
    public boolean enableDumpMemoryMap = false;

    @SerializedName("enableSigQuitHandler")
    public boolean enableSigQuitHandler = false;

    @SerializedName("crashReportCount")
    public int crashReportCount = 5;

    @SerializedName("trafficSnifferThreshold")
    public int trafficSnifferThreshold = 1024;

    //抢单弹窗展示超时时间
    @SerializedName("grabOrderShowTimeout")
    public int grabOrderShowTimeout = 23;

    //指派单弹窗展示超时时间
    @SerializedName("assignOrderShowTimeout")
    public int assignOrderShowTimeout = 5;

    @SerializedName("ttsParamMixMode")
    public int ttsParamMixMode = 0;

    @SerializedName("getRunningOrderTime")
    public int getRunningOrderTime = 30;

    // KNB解码开关；
    @SerializedName("knbDecodeOpen")
    public boolean knbDecodeOpen = false;

    // KNB采样大小
    @SerializedName("knbSampleSize")
    public int knbSampleSize = 2;

    // 弹窗开关;
    @SerializedName("popupOpen")
    public boolean popupOpen = false;

    // 后台检测开关：
    @SerializedName("shouldDetectBackGround")
    public boolean shouldDetectBackGround = false;

    // 后台检测延迟秒数
    @SerializedName("detectBackGroundDelaySeconds")
    public int detectBackGroundDelaySeconds = 1;

    // 司机业务开关：
    @SerializedName("driverBizEnable")
    public boolean driverBizEnable = false;

    // 加载的Flutter页面列表;
    @SerializedName("loadingFlutterPage")
    public List<String> loadingFlutterPage = Arrays.asList("waybillInTrip", "ConfirmWaybillVC", "grabOrder", "assignOrder");

    // 是否允许TX前台服务;
    @SerializedName("allowTXForeService")
    public boolean allowTXForeService = false;

    // 后台保活开关；
    @SerializedName("backAliveOpen")
    public boolean backAliveOpen = true;

    // 省电模式开关；
    @SerializedName("savePowerOpen")
    public boolean savePowerOpen = true;

    // 电池优化；
    @SerializedName("batteryOptimize")
    public boolean batteryOptimize = true;

    // 自动打表开关；
    @SerializedName("autoMeterOpen")
    public boolean autoMeterOpen = false;

    // 备份算路开关；
    @SerializedName("spareRouteOpen")
    public boolean spareRouteOpen = false;

    // 是否开启自动缩放；
    @SerializedName("enableAutoZoom")
    public boolean enableAutoZoom = false;

    @SerializedName("routeTimeThreshold")
    public int routeTimeThreshold = 10000;

    // 行程中切后台提醒配置;
    @SerializedName("switchBgAlertIntrip")
    public Map<String, String> switchBgAlertIntrip = new HashMap<>();

    // 是否允许初始化定位；
    @SerializedName("allowInitMtLoc")
    public boolean allowInitMtLoc = false;

    // 是否hook onTop崩溃;
    @SerializedName("hookOnTopCrash")
    public boolean hookOnTopCrash = false;

    // 相机方案是否使用 新的cameraFeature
    @SerializedName("cameraIdNewFeature")
    public boolean cameraIdNewFeature = true;

    // 相机方案
    @SerializedName("cameraFeature")
    public int cameraFeature = 0;

    // 是否开启Flutter FPS上报；
    @SerializedName("enableFlutterFpsReport")
    public boolean enableFlutterFpsReport = false;

    // 结束时是否杀掉所有进程
    @SerializedName("enableKillAllProcessWhenFinish")
    public boolean enableKillAllProcessWhenFinish = false;

    @SerializedName("maxFileSize")
    public int maxFileSize = 100;

    @SerializedName("enableFileStatistics")
    public boolean enableFileStatistics = false;

    @SerializedName("allowInitTrafficStrategy")
    public boolean allowInitTrafficStrategy = false;

    @SerializedName("trafficStrategyThreshold")
    public int trafficStrategyThreshold = 1536;

    // logcat流控阈值
    @SerializedName("logcatThreshold")
    public int logcatThreshold = 200;

    @SerializedName("detectionSwitch")
    public boolean detectionSwitch = false;

    @SerializedName("detectionReportSwitch")
    public boolean detectionReportSwitch = false;

    @SerializedName("driverRestEnabled")
    public boolean driverRestEnabled = false;

    @SerializedName("loginHookEnabled")
    public boolean loginHookEnabled = false;

    /**
     * Each instance gets its own empty list or map from these initializers, so changing one
     * instance's copy leaves the others untouched, unlike the shared default of failOverWhiteList.
     */
    @SerializedName("pushTags")
    public List<String> pushTags = new ArrayList<>();

    @SerializedName("schemeHosts")
    public List<String> schemeHosts = new ArrayList<>();

    @SerializedName("switchBgConfig")
    public Map<String, String> switchBgConfig = new HashMap<>();

    /**
     * This is parsed independently of OrderConfig.tapeSwitch, which uses a different key and
     * defaults to false rather than true.
     */
    @SerializedName("tapeSwitchOn")
    public boolean tapeSwitchOn = true;

    /**
     * Both stop delays are longs defaulting to 0, so the JSON may carry any integer within long
     * range.
     */
    @SerializedName("xvoiceCancelStopDelay")
    public long xvoiceCancelStopDelay = 0;

    @SerializedName("xvoiceNotPayedStopDelay")
    public long xvoiceNotPayedStopDelay = 0;

    /**
     * Each instance does its own ServiceLocator lookup, including on every Gson parse. The
     * constructor handles a null result for either service. Gson skips only static and transient
     * fields by default, so both of these fields are visible to it.
     */
    private IConfigHook configHook = ServiceLocator.getService(IConfigHook.class);

    private ILbsConfig lbsConfig = ServiceLocator.getService(ILbsConfig.class);

    /**
     * Gson skips static constants by default, so these are never read from or written to the JSON.
     */
    public static final int PRIORITY_LOW = 1;

    public static final int PRIORITY_HIGH = 2;

    /**
     * The four location modes are numbered 0 through 3 in the order GPS, network, passive, fused.
     */
    public static final int LOCATION_MODE_GPS = 0;

    public static final int LOCATION_MODE_NETWORK = 1;

    public static final int LOCATION_MODE_PASSIVE = 2;

    public static final int LOCATION_MODE_FUSED = 3;

    /**
     * This is the default for failOverWhiteList. Being static, it is created once when the class
     * loads, before any instance initializer reads it.
     */
    private static final List<String> apiPaths = Arrays.asList("location/uploadLocation",
            "location/uploadEvent",
            "rider/getRiderStatus",
            "auth/setPushToken"
    );
}
