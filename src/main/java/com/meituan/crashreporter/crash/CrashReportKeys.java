/*
 * Gathers the string names used as keys in crash reports into one place, so callers share a
 * constant instead of retyping a literal. Each key is a public static final String whose value is
 * the exact name sent. In several keys the value is spelled differently from the constant's name,
 * so only the value matters to anything reading a report. Keys marked deprecated still hold their
 * values unchanged.
 */
package com.meituan.crashreporter.crash;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Being final only stops subclassing; the class still has the default constructor, but every key
 * is static, so code uses them through the class name.
 */
public final class CrashReportKeys {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The deprecation annotation only makes the compiler warn where the constant is used; the
     * value is unchanged, so older reports keep the same key.
     */
    @Deprecated
    public static final String apn = "apn";

    @Deprecated
    public static final String appBuildVersion = "appBuildVersion";

    public static final String appStore = "appStore";

    public static final String appVersion = "appVersion";

    public static final String buildVersion = "buildVersion";
    @Deprecated
    public static final String deviceProvider = "deviceProvider";

    public static final String city = "city";

    @Deprecated
    public static final String ch = "ch";

    public static final String platform = "platform";

    public static final String project = "project";

    public static final String type = "type";
    /**
     * Net and the deprecated network are different strings, so code that looks up one will not
     * find data stored under the other.
     */
    public static final String net = "net";

    public static final String resolution = "resolution";
    @Deprecated
    public static final String network = "network";
    @Deprecated
    public static final String deviceType = "deviceType";

    public static final String deviceManufacturer = "deviceManufacturer";
    public static final String deviceModel = "deviceModel";

    @Deprecated
    public static final String osBuildVersion = "osBuildVersion";

    public static final String osVersion = "osVersion";

    @Deprecated
    public static final String venderId = "venderId";

    @Deprecated
    public static final String carrier = "carrier";
    public static final String sdkVersion = "sdkVersion";

    public static final String deviceId = "deviceId";

    public static final String userId = "userId";

    @Deprecated
    public static final String idfa = "idfa";

    @Deprecated
    public static final String pushToken = "pushToken";

    public static final String processStartTime = "processStartTime";
    public static final String userInfo = "userInfo";
    public static final String crashTime = "crashTime"; // 崩溃时间
    public static final String occurTime = "occurTime"; // 表示异常产生时间
    public static final String processName = "processName";
    public static final String reportProcessName = "reportProcessName";// 表示上报异常当前进程名
    public static final String threadName = "threadName";
    public static final String uploadTime = "uploadTime";
    public static final String webviewPackage = "webviewPackage";
    /**
     * The value uses a lowercase w, unlike the constant name; string keys match exactly, so only
     * the value counts.
     */
    public static final String chromeWebviewVersion = "chromewebviewVersion";
    public static final String log = "log";
    public static final String message = "message";
    public static final String guid = "guid";
    public static final String vmSizeInfo = "vmSizeInfo";
    public static final String exceptionType = "exceptionType";
    /**
     * The constant is camel case, but the value is upper case with an underscore.
     */
    public static final String androidId = "ANDROID_ID";

    @Deprecated
    public static final String surfaceObjectInfo = "surfaceObjectInfo";
    public static final String containerInfo = "containerInfo";
    /**
     * The value is one letter shorter than the constant name; renaming the constant is harmless,
     * but changing the value changes the key.
     */
    public static final String aliveActivities = "aliveActivitis";
    public static final String totalMemPhone = "totalMemPhone";
    public static final String totalMemApp = "totalMemApp";
    public static final String maxMemPhone = "maxMemPhone";
    public static final String maxMemApp = "maxMemApp";
    public static final String loganId = "loganId";

    public static final String category = "category";

    public static final String appLaunched = "appLaunched";
    /**
     * The value starts with upper case OOM, while the constant starts in lower case.
     */
    public static final String oomPage = "OOMPage";

    public static final String deviceLevel = "deviceLevel";

    //DFP id
    public static final String dfpid = "dfpid";
    @Deprecated
    public static final String stateDuration = "stateDuration";
    public static final String mrnJsDetails = "mrnJsDetails";

    public static final String token = "token";

    public static final String apkHash = "apkHash";

    /**
     * The value capitalizes Print, which the constant name does not.
     */
    public static final String buildFingerprint = "buildFingerPrint";

    //cpu核数
    public static final String cpuCoreNums = "cpuCoreNums";

    public static final String cpuMinFreq = "cpuMinFreq";

    public static final String cpuMaxFreq = "cpuMaxFreq";

    public static final String appState = "appState";

    /**
     * Its string differs from the city key, so the two never collide as map keys.
     */
    public static final String cityId = "cityId";

    public static final String lastPageTrack = "lastPageTrack";

    public static final String crashUrl = "crashUrl";
}
