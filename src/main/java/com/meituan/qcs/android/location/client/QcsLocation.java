/*
 * Location subclass that carries a fix together with vendor, error, place and city details, plus
 * helpers to judge and export it. Validity has two levels: isCoordinateValid checks only that
 * latitude and longitude are finite and in range, and isUsable also requires a known provider and
 * error number 0. toMap flattens the fix, a numeric vendor code and any extra status entries from
 * StatusHolder into one map for reporting. toString gives a readable dump with formatted times,
 * and the copy constructor is what BaseLocationClient uses to hand out snapshots.
 */
package com.meituan.qcs.android.location.client;

import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.android.location.client.report.StatusHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 定位结果
 */
public class QcsLocation extends Location {
    public static ChangeQuickRedirect patchRedirect;
    public static final String POI_ID_KEY = "poi_id";
    public static final String POI_WEIGHT_KEY = "poi_weight";
    public static final String INDOOR_TYPE_KEY = "indoor_type";
    public static final String NETWORK_SUBTYPE_KEY = "network_subtype";
    // 只在内部用，不对外暴露
    private static final int LEVEL_NONE = 0;
    private static final int LEVEL_LOW = 1;
    private static final int LEVEL_MEDIUM = 2;
    private static final int LEVEL_HIGH = 3;

    /**
     * The public levels reuse the private LEVEL values, so QUALITY_GOOD is 3 and SOURCE_PRESENT is
     * 1, while -1 marks unknown.
     */
    public static final int QUALITY_UNKNOWN = -1;
    public static final int QUALITY_NONE = LEVEL_NONE;
    public static final int QUALITY_POOR = LEVEL_LOW;
    public static final int QUALITY_FAIR = LEVEL_MEDIUM;
    public static final int QUALITY_GOOD = LEVEL_HIGH;
    public static final int SOURCE_UNKNOWN = -1;
    public static final int SOURCE_NONE = LEVEL_NONE;
    public static final int SOURCE_PRESENT = LEVEL_LOW;
    /**
     * getProvider substitutes this for an empty provider, and isUsable rejects it.
     */
    public static final String UNKNOWN_PROVIDER = "unknown";

    public @interface VendorProvider {
    }

    /**
     * Numeric vendor codes, written as vendor_provider by toMap after toVendorCode maps the vendor
     * string to them.
     */
    public static final int VENDOR_NONE = 0x00000000;
    public static final int VENDOR_GD = 0x00000001;
    public static final int VENDOR_MT = 0x00000002;
    public static final int VENDOR_TC = 0x00000003;

    /**
     * Single shared instance whose provider is unknown, so isUsable() returns false for it.
     */
    public static final QcsLocation EMPTY = new QcsLocation(UNKNOWN_PROVIDER);

    public long callbackTime;  //定位回调时间
    public int errorNo;        //错误码
    public String errorReason; //错误描述
    public String name;        //名称
    public String address;     //地址
    public String rawCityCode; //原始cityCode, 城市码
    public String rawCityName; //原始cityName, 城市名
    public String cityId;      //城市id
    public String cityName;    //cityName, 城市名
    public String subProvider; //子渠道
    public String vendor;      //供应商
    /**
     * Defaults to 0; toMap exports it as gps_rssi, and the copy constructor does not copy it.
     */
    public int gpsRssi;
    /**
     * The copy constructor does not copy it, and toMap does not export it.
     */
    public boolean flagged;

    public QcsLocation(String provider) {
        super(provider);
        if (PatchProxy.isSupport(new Object[]{provider}, this, QcsLocation.patchRedirect, false, "c858bb05f303286748551ace59f963cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{provider}, this, QcsLocation.patchRedirect, false, "c858bb05f303286748551ace59f963cd");
            return;
        }

        // String fields start as empty strings, so getters and toMap return no null unless a
        // setter stores one; vendor starts as the literal "empty", which maps to vendor code 0.
        vendor = "empty";
        errorReason = "";
        name = "";
        address = "";
        rawCityName = "";
        rawCityCode = "";
        cityId = "";
        cityName = "";
        subProvider = "";
        flagged = false;
    }


    public QcsLocation(QcsLocation location) {
        super(location);
        if (PatchProxy.isSupport(new Object[]{location}, this, QcsLocation.patchRedirect, false, "9cc41d19cd666aa02c3ba2cac2c3a057", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, QcsLocation.patchRedirect, false, "9cc41d19cd666aa02c3ba2cac2c3a057");
            return;
        }

        // Defaults are set first and then overwritten from the source; subProvider, gpsRssi and
        // flagged keep their defaults, while coordinates, time and accuracy come from the Location
        // copy constructor.
        vendor = "empty";
        errorReason = "";
        name = "";
        address = "";
        rawCityName = "";
        rawCityCode = "";
        cityId = "";
        cityName = "";
        subProvider = "";
        flagged = false;
        vendor = location.vendor;
        name = location.name;
        address = location.address;
        callbackTime = location.callbackTime;
        errorNo = location.errorNo;
        errorReason = location.errorReason;
        rawCityCode = location.rawCityCode;
        rawCityName = location.rawCityName;
        cityId = location.cityId;
        cityName = location.cityName;
    }

    public final String getVendor() {
        return vendor;
    }

    public final long getCallbackTime() {
        return callbackTime;
    }

    /**
     * @return 错误号
     */
    public final int getErrorNo() {
        return errorNo;
    }

    public final String getErrorReason() {
        return errorReason;
    }

    public final String getName() {
        return name;
    }

    public final String getAddress() {
        return address;
    }

    /**
     * 检测对象是否有效
     *
     * @return 仅 true 可信赖，false 均视为坐标极端错误
     * @see #isCoordinateValid()
     */
    @Deprecated
    public final boolean hasLatLng() {
        if (PatchProxy.isSupport(new Object[0], this, QcsLocation.patchRedirect, false, "a195a5b1a896b74ea734fcf903909b65", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, QcsLocation.patchRedirect, false, "a195a5b1a896b74ea734fcf903909b65")).booleanValue();
        }
        // Both values must be strictly above zero, so lat 39.9, lng 116.4 gives true, but lat
        // -33.9, lng 151.2 gives false, as does 0,0.
        return getLatitude() > 0 && getLongitude() > 0;
    }

    /**
     * 经纬度格式是否正确
     *
     * @return 是否有效
     */
    public final boolean isCoordinateValid() {
        if (PatchProxy.isSupport(new Object[0], this, QcsLocation.patchRedirect, false, "f14d24fdd4656572604efb4ed5af6d7b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, QcsLocation.patchRedirect, false, "f14d24fdd4656572604efb4ed5af6d7b")).booleanValue();
        }
        // NaN fails every range comparison without matching it, so it needs its own check. The
        // bounds are inclusive, so longitude 180.0 and latitude -90.0 pass, and so does 0,0, the
        // value of a fresh fix.
        return !(getLongitude() < -180.0 || getLongitude() > 180.0 || Double.isNaN(getLongitude()) || Double.isInfinite(getLongitude())
                || getLatitude() < -90 || getLatitude() > 90 || Double.isNaN(getLatitude()) || Double.isInfinite(getLatitude()));

    }

    /**
     * 是否支持定位
     *
     * @return true 可信赖，false 均视为坐标极端错误，不可用
     */
    public final boolean isUsable() {
        if (PatchProxy.isSupport(new Object[0], this, QcsLocation.patchRedirect, false, "2734485dadf53cf0b4e67684cfac407e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, QcsLocation.patchRedirect, false, "2734485dadf53cf0b4e67684cfac407e")).booleanValue();
        }
        // Goes through getProvider, so an empty provider counts as unknown; a valid coordinate
        // with errorNo 5 is still unusable.
        return isCoordinateValid() && !UNKNOWN_PROVIDER.equals(getProvider()) && errorNo == 0;
    }

    public final void setVendor(String provider) {
        vendor = provider;
    }

    /**
     * 填充定位时的系统的回调时间
     */
    public final void setCallbackTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, QcsLocation.patchRedirect, false, "be714a9e1ab1da29acac056e5b2d78f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, QcsLocation.patchRedirect, false, "be714a9e1ab1da29acac056e5b2d78f4");
        } else {
            this.callbackTime = time;
        }
    }

    public final void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    public final void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getRawCityName() {
        return rawCityName;
    }

    public final void setRawCityName(String rawCityName) {
        this.rawCityName = rawCityName;
    }

    public final String getRawCityCode() {
        return rawCityCode;
    }

    public final void setRawCityCode(String rawCityCode) {
        this.rawCityCode = rawCityCode;
    }

    public final String getCityId() {
        return cityId;
    }

    public final void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public final String getCityName() {
        return cityName;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final String getSubProvider() {
        return subProvider;
    }

    public final void setSubProvider(String provider) {
        this.subProvider = provider;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    @Override
    public String getProvider() {
        if (PatchProxy.isSupport(new Object[0], this, QcsLocation.patchRedirect, false, "d69405e9ec283d4d3274062fa76687f1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, QcsLocation.patchRedirect, false, "d69405e9ec283d4d3274062fa76687f1");
        }
        // A null or empty provider is reported as unknown, so toMap and isUsable never see an
        // empty provider name.
        String provider = super.getProvider();
        return TextUtils.isEmpty(provider) ? UNKNOWN_PROVIDER : provider;
    }

    public final int getGpsRssi() {
        return gpsRssi;
    }

    public final void setGpsRssi(int gpsRssi) {
        this.gpsRssi = gpsRssi;
    }

    /**
     * 转换成map结构
     */
    @NonNull
    public final Map<String, Object> toMap() {
        if (PatchProxy.isSupport(new Object[0], this, QcsLocation.patchRedirect, false, "72e562e547bb245b4f65752a5fe766bf", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, QcsLocation.patchRedirect, false, "72e562e547bb245b4f65752a5fe766bf");
        }
        // Everything is built inside one try, so a failure returns the entries added so far plus a
        // "throw" entry with the exception text instead of propagating.
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            final StatusHolder singleton = StatusHolder.getInstance();
            hashMap.put("latitude", getLatitude());
            hashMap.put("longitude", getLongitude());
            hashMap.put("time", getTime());
            hashMap.put("callback_time", callbackTime);
            hashMap.put("horizontal_accuracy", getAccuracy());
            // getVerticalAccuracyMeters exists from API 26 (O); below that level, or if the method
            // can't be resolved, the key is left out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    hashMap.put("vertical_accuracy", getVerticalAccuracyMeters());
                } catch (NoSuchMethodError noSuchMethodError) {
                    noSuchMethodError.printStackTrace();
                }
            }
            hashMap.put("bearing", getBearing());
            hashMap.put("gps_rssi", gpsRssi);
            hashMap.put("speed", getSpeed());
            hashMap.put("location_provider", getProvider());
            hashMap.put("sub_provider", subProvider);
            String str = vendor;
            // Same mapping as toVendorCode, inlined: "gd" gives 1, "mt" 2 and "tc" 3, while empty,
            // null or any other vendor, such as the default "empty", gives 0.
            hashMap.put("vendor_provider", PatchProxy.isSupport(new Object[]{str}, null, QcsLocation.patchRedirect, true, "afb3ead22a0d370f09b587ae20711ac8", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[]{str}, null, QcsLocation.patchRedirect, true, "afb3ead22a0d370f09b587ae20711ac8")).intValue() : TextUtils.isEmpty(str) ? 0 : "gd".equals(str) ? 1 : "mt".equals(str) ? 2 : "tc".equals(str) ? 3 : 0);
            hashMap.put("vendor_name", vendor);
            // valid reflects isUsable, not just coordinate validity.
            hashMap.put("valid", isUsable());
            hashMap.put("error_no", errorNo);
            hashMap.put("error_reason", errorReason);
            Map map;
            // Status entries from StatusHolder's callback are merged last, so any key they share
            // with the entries above replaces that entry; with no callback or a null map, nothing
            // is added.
            if (PatchProxy.isSupport(new Object[0], singleton, StatusHolder.patchRedirect, false, "0dc2d549bbbf566e81fa2b1dcab0fc90", 5188146770730811392L)) {
                map = (Map) PatchProxy.accessDispatch(new Object[0], singleton, StatusHolder.patchRedirect, false, "0dc2d549bbbf566e81fa2b1dcab0fc90");
            } else if (singleton.statusCallback == null) {
                map = null;
            } else {
                map = singleton.statusCallback.getInfoMap();
            }
            if (map != null) {
                hashMap.putAll(map);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            hashMap.put("throw", th.toString());
        }
        return hashMap;
    }

    @Override
    public String toString() {
        String extras;
        if (PatchProxy.isSupport(new Object[0], this, QcsLocation.patchRedirect, false, "49c201d7b972e89904c8acff1cbf7a7e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, QcsLocation.patchRedirect, false, "49c201d7b972e89904c8acff1cbf7a7e");
        }
        // getExtras() is null when no Bundle was set, hence the explicit "null" text.
        if (getExtras() == null) {
            extras = "null";
        } else {
            extras = getExtras().toString();
        }
        return "QcsLocation{" +
                "mLat='" + getLatitude() + '\'' +
                ", mLng='" + getLongitude() + '\'' +
                ", mBearing='" + getBearing() + '\'' +
                ", mGpsRssi=" + gpsRssi +
                ", mTime='" + getTime() + " [" + formatTime(getTime()) + "] " + '\'' +
                ", mProvider='" + getProvider() + '\'' +
                ", mSubProvider='" + subProvider + '\'' +
                ", mProviderSource='" + vendor + '\'' +
                ", mCallbackTime=" + callbackTime + " [" + formatTime(callbackTime) + "] " + '\'' +
                ", mErrorNo=" + errorNo +
                ", mErrorNoReason='" + errorReason + '\'' +
                ", mName='" + name + '\'' +
                ", mAddress='" + address + '\'' +
                ", mRawCityName='" + rawCityName + '\'' +
                ", mRawCityCode='" + rawCityCode + '\'' +
                ", mCityId='" + cityId + '\'' +
                ", mCityName='" + cityName + '\'' +
                ", mGpsPoint=" + gpsRssi +
                ", mExtra=" + extras +
                '}';
    }

    private String formatTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, QcsLocation.patchRedirect, false, "9e2138a51ccbb0a68ab51e0b1aca3706", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, QcsLocation.patchRedirect, false, "9e2138a51ccbb0a68ab51e0b1aca3706");
        }
        // A new formatter is made per call and uses the device's default time zone, so time 0
        // prints as 1970-01-01 00:00:00:000 only when that zone is UTC.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(time));
    }

    @VendorProvider
    private static int toVendorCode(String vendor) {
        int gdCode = 0;
        if (PatchProxy.isSupport(new Object[]{vendor}, null, QcsLocation.patchRedirect, true, "afb3ead22a0d370f09b587ae20711ac8", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{vendor}, null, QcsLocation.patchRedirect, true, "afb3ead22a0d370f09b587ae20711ac8");
        }
        // Empty or null vendors, and any value not matched below, give 0, the same as VENDOR_NONE.
        if (TextUtils.isEmpty(vendor)) {
            return gdCode;
        }
        if ("gd".equals(vendor)) {
            gdCode = 1;
        } else if ("mt".equals(vendor)) {
            gdCode = 2;
        } else if ("tc".equals(vendor)) {
            gdCode = 3;
        }
        return gdCode;
    }
}
