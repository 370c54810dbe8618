/*
 * Holds device and app facts as public static fields that other code reads directly. init fills
 * them from the telephony service, Build, PackageManager, the network type and the display
 * metrics. AppBootstrap.init runs the same steps and also sets appName, channelId and appType. The
 * device id is fetched lazily through NetUtil with AppBootstrap's Application and then cached. The
 * UUID comes from UuidProvider, with a random fallback. describe joins the fields into one text
 * line for logging.
 */
package com.meituan.banma.base.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.banma.base.common.utils.NetUtil;
import com.meituan.banma.base.common.uuid.UuidProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeviceInfo {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Rider and merchant type codes; each default has the same value as its plain constant, 1 and
     * 3.
     */
    public static final int APP_TYPE_MERCHANT_DEFAULT = 3;
    public static final int APP_TYPE_RIDER_DEFAULT = 1;
    public static final int APP_TYPE_RIDER = 1;
    public static final int APP_TYPE_MERCHANT = 3;
    public static String appName;
    public static int appType;
    /**
     * Package uid, or -1 when the ApplicationInfo lookup failed.
     */
    public static int appUid;
    public static int appVersionCode;
    public static String appVersionName;
    public static String channelId;
    public static String deviceBrand;
    /**
     * Cache for getDeviceId; null or empty means it has not been fetched yet.
     */
    public static String deviceId;
    public static String deviceModel;
    public static String netType;
    public static String operatorName;
    /**
     * Format is SDK_INT, an underscore, then RELEASE.
     */
    public static String systemVersion;
    public static float screenDensity;
    public static int screenDensityDpi;
    /**
     * Longer and shorter display sides in pixels, whatever the orientation; describe prints them
     * as height and width.
     */
    @Deprecated
    public static int screenLongSide;
    @Deprecated
    public static int screenShortSide;
    public static float scaledDensity;

    /**
     * Reads telephony, build, package, network and display data into the static fields. context
     * must be non-null, since getApplicationContext is called on it first. appName, appType and
     * channelId are not touched here.
     */
    public static void init(Context context) {
        String carrierName;
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "77cedc540da3643e6c7ff34ea968c116", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "77cedc540da3643e6c7ff34ea968c116");
            return;
        }
        Object[] operatorArgs = {context};
        ChangeQuickRedirect netUtilRedirect = NetUtil.changeQuickRedirect;
        // A patched carrier lookup is stored as returned.
        if (PatchProxy.isSupport(operatorArgs, null, netUtilRedirect, true, "0a73607fe8bb821d289e32651e86f37d", 4611686018427387904L)) {
            carrierName = (String) PatchProxy.accessDispatch(operatorArgs, null, netUtilRedirect, true, "0a73607fe8bb821d289e32651e86f37d");
        } else {
            // Map the SIM operator code (MCC + MNC) to a carrier name
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService("phone");
            // Every failure path ends in the unknown label, so this branch never leaves carrierName null.
            if (telephonyManager != null) {
                String simOperator = telephonyManager.getSimOperator();
                if (simOperator != null) {
                    if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
                        carrierName = "中国移动";
                    } else if (simOperator.equals("46001")) {
                        carrierName = "中国联通";
                    } else if (simOperator.equals("46003")) {
                        carrierName = "中国电信";
                    } else {
                        carrierName = "未知";
                    }
                } else {
                    carrierName = "未知";
                }
            } else {
                carrierName = "未知";
            }
        }
        operatorName = carrierName;
        deviceBrand = Build.BRAND;
        deviceModel = Build.MODEL;
        systemVersion = Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE;
        PackageInfo packageInfo = null;
        try {
            // On failure the stack trace is printed and the version fields fall back to "" and 0.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            appVersionName = packageInfo.versionName;
            appVersionCode = packageInfo.versionCode;
        } else {
            appVersionName = "";
            appVersionCode = 0;
        }
        netType = String.valueOf(NetUtil.getNetworkTypeName(context));
        Object[] objArr2 = {context};
        ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
        // Same key as initScreenMetrics, so a patch for that method also replaces this inline
        // block.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "97a374dca0bbae4fc02ef557a8412e4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "97a374dca0bbae4fc02ef557a8412e4e");
        } else if (!(context == null || context.getResources() == null)) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenShortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            screenLongSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            screenDensity = displayMetrics.density;
            screenDensityDpi = displayMetrics.densityDpi;
            scaledDensity = displayMetrics.scaledDensity;
        }
        Object[] objArr3 = {context};
        ChangeQuickRedirect changeQuickRedirect3 = quickRedirect;
        // Same key as initAppUid. When it is patched, init returns here after every other field
        // has been set.
        if (PatchProxy.isSupport(objArr3, null, changeQuickRedirect3, true, "aaf261dab607ddca767394d19fc96a81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr3, null, changeQuickRedirect3, true, "aaf261dab607ddca767394d19fc96a81");
            return;
        }
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 1);
        } catch (Exception unused) {
        }
        // -1 marks a failed lookup, such as an exception from getApplicationInfo.
        appUid = applicationInfo == null ? -1 : applicationInfo.uid;
    }

    /**
     * Fetches the id through NetUtil once and caches it; AppBootstrap.init must already have set
     * the Application. If the fetch returns null or empty, the next call tries again.
     */
    public static String getDeviceId() {
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c10dfdf7f09a24282b274dd72a6421e9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c10dfdf7f09a24282b274dd72a6421e9");
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = NetUtil.getDeviceId(AppBootstrap.application);
        }
        return deviceId;
    }

    /**
     * Passes UuidProvider's value through unchanged.
     */
    public static String getUuid() {
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b1b67894b75e479b1002726593359e9e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b1b67894b75e479b1002726593359e9e");
        }
        return UuidProvider.getUuid();
    }

    /**
     * Returns getUuid's value, or UuidProvider.createRandomUuid when that value is null or empty.
     * The fallback is not stored here, so later calls ask UuidProvider again.
     */
    public static String getUuidOrFallback() {
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3994ce89b353863976d0d7def50fc442", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3994ce89b353863976d0d7def50fc442");
        }
        String uuid = getUuid();
        return TextUtils.isEmpty(uuid) ? UuidProvider.createRandomUuid() : uuid;
    }

    /**
     * Same steps as the display block in init; the fields are left unchanged when context or its
     * resources are null.
     */
    private static void initScreenMetrics(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "97a374dca0bbae4fc02ef557a8412e4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "97a374dca0bbae4fc02ef557a8412e4e");
            return;
        }
        if (context != null && context.getResources() != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenShortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            screenLongSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            screenDensity = displayMetrics.density;
            screenDensityDpi = displayMetrics.densityDpi;
            scaledDensity = displayMetrics.scaledDensity;
        }
    }

    @SuppressLint("WrongConstant")
    private static void initAppUid(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        ApplicationInfo applicationInfo = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "aaf261dab607ddca767394d19fc96a81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "aaf261dab607ddca767394d19fc96a81");
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 1);
        } catch (Exception unused) {
        }
        appUid = applicationInfo == null ? -1 : applicationInfo.uid;
    }

    /**
     * Joins the fields into one log line. dId prints the cached field as it is, so it reads null
     * until getDeviceId has filled it. height and width are the long and short sides. getUuid is
     * consulted twice, once directly and once through getUuidOrFallback.
     */
    public static String describe() {
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f18516edf5c23266910a7a33bdeda00e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f18516edf5c23266910a7a33bdeda00e");
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(" appType=");
        stringBuffer.append(appType);
        stringBuffer.append(",dId=");
        stringBuffer.append(deviceId);
        stringBuffer.append(",dType=");
        stringBuffer.append(deviceModel);
        stringBuffer.append(",dVersion=");
        stringBuffer.append(systemVersion);
        stringBuffer.append(",channelId=");
        stringBuffer.append(channelId);
        stringBuffer.append(",appName=");
        stringBuffer.append(appName);
        stringBuffer.append(",appVersion=");
        stringBuffer.append(appVersionName);
        stringBuffer.append(",appCode=");
        stringBuffer.append(appVersionCode);
        stringBuffer.append(",brand=");
        stringBuffer.append(deviceBrand);
        stringBuffer.append(",netType=");
        stringBuffer.append(netType);
        stringBuffer.append(",operatorName=");
        stringBuffer.append(operatorName);
        stringBuffer.append(",uid=");
        stringBuffer.append(appUid);
        stringBuffer.append(",density=");
        stringBuffer.append(screenDensity);
        stringBuffer.append(",densityDpi=");
        stringBuffer.append(screenDensityDpi);
        stringBuffer.append(",scaledDensity=");
        stringBuffer.append(scaledDensity);
        stringBuffer.append(",height=");
        stringBuffer.append(screenLongSide);
        stringBuffer.append(",width=");
        stringBuffer.append(screenShortSide);
        stringBuffer.append(",getUUID=");
        stringBuffer.append(getUuid());
        stringBuffer.append(",getUUIDNotNull=");
        stringBuffer.append(getUuidOrFallback());
        return stringBuffer.toString();
    }
}
