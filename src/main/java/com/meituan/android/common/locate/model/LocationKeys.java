/*
 * Defines string constants that name keys for location data, such as address parts, city ids, AOI
 * and POI entries and coordinates, along with coordinate-type and provider labels. Fields of an
 * interface are implicitly public, static and final, so the explicit final changes nothing. Each
 * field is a compile-time constant, so code that uses it inlines the value and must be recompiled
 * if the value changes.
 */
package com.meituan.android.common.locate.model;

public interface LocationKeys {
    /**
     * Keys for the administrative address parts, from province down to township and its code.
     */
    final String provinceKey = "province";
    final String cityKey = "city";
    final String districtKey = "district";
    final String adcodeKey = "adcode";
    final String townshipKey = "township";
    final String towncodeKey = "towncode";
    final String detailKey = "detail";
    final String mtAddressKey = "mtaddress";
    final String indoorsKey = "indoors";
    final String floorKey = "floor";
    final String cityIdMtKey = "cityid_mt";
    final String cityIdDpKey = "cityid_dp";
    final String fromWhereKey = "fromWhere";
    final String reqTypeKey = "reqtype";
    final String locTypeKey = "loctype";
    final String indoorTypeKey = "indoortype";
    final String fromKey = "from";
    final String timeGotLocationKey = "time_got_location";
    /**
     * The aoi and poi keys below name fields inside each entry of the lists stored under aoisKey
     * and poisKey. Several share one value ("name", "location", "type", "distance"), so within any
     * single map they address the same field.
     */
    final String aoisKey = "aois";
    final String aoiNameKey = "name";
    final String aoiLocationKey = "location";
    final String aoiTypeKey = "type";
    final String aoiDistanceKey = "distance";
    final String poisKey = "pois";
    final String poiNameKey = "name";
    final String poiIdKey = "id";
    final String gcj02CoordType = "GCJ02";
    final String poiLocationKey = "location";
    final String poiTypeKey = "type";
    final String poiDistanceKey = "distance";
    final String poiWeightKey = "weight";
    final String openCityKey = "openCity";
    final String mtIdKey = "mtId";
    final String dpIdKey = "dpId";
    final String originCityIdKey = "originCityId";
    final String originCityNameKey = "name";
    final String frontAreaIdKey = "frontAreaId";
    final String frontAreaNameKey = "frontAreaName";
    final String pinyinKey = "pinyin";
    final String districtIdKey = "districtId";
    final String extrasKey = "extras";
    /**
     * Differs from indoorTypeKey only in letter case, and string keys match case-sensitively, so
     * the two are distinct keys; reqTypeFieldKey and reqTypeKey differ the same way.
     */
    final String indoorTypeFieldKey = "indoorType";
    final String reqTypeFieldKey = "reqType";
    final String poiSourceKey = "poiSource";
    /**
     * Coordinate-type label paired with gcj02CoordType; the three constants after it are provider
     * labels.
     */
    final String wgs84CoordType = "WGS84";
    final String gpsProvider = "gps";
    final String gearsProvider = "gears";
    final String marsProvider = "mars";
    final String addressLanguageKey = "address_language";
    final String needOpenCityKey = "need_openCity";
    final String needAddressKey = "need_address";
    final String coordTypeKey = "coord_type";
    final String needAoiKey = "need_aoi";
    final String needPoiKey = "need_poi";
    /**
     * Generic keys that reuse the strings of the specific ones, for example idKey equals poiIdKey
     * ("id") and nameKey equals poiNameKey ("name").
     */
    final String idKey = "id";
    final String idTypeKey = "idtype";
    final String nameKey = "name";
    final String typeKey = "type";
    final String weightKey = "weight";
    final String locationKey = "location";
    final String latitudeKey = "latitude";
    final String longitudeKey = "longitude";
    final String accuracyKey = "accuracy";
    final String sourceKey = "source";
    /**
     * These use strings distinct from latitudeKey and longitudeKey, so one map can hold both
     * coordinate pairs side by side.
     */
    final String gpsLatKey = "gpslat";
    final String gpsLngKey = "gpslng";
    final String locationRealTimeKey = "location_real_time";
    final String addressKey = "address";
    final String countryKey = "country";
}
