/*
 * Holds the string constants for the map channel code. Names in group#action form cover the
 * camera, map, markers, polylines, polygons, heatmap, location and session groups. Plain strings
 * whose constant names end in Key sit alongside them. Many constants share one value under
 * different names, so a value written with one constant and read with another still meets the same
 * entry. Each is a static final String set from a literal, so Java copies the value into every
 * class that uses it, and changing one means rebuilding those classes.
 */
package com.meituan.qcs.qcsfluttermap;

import com.meituan.robust.ChangeQuickRedirect;

public final class MapChannelConstants {
	/**
	 * These three camera names differ only in their suffix (Start, none, Finish), so a prefix test
	 * on "camera#onCameraChange" would match all three.
	 */
	public static final String cameraChangeStartEvent = "camera#onCameraChangeStart";
	public static final String cameraChangeEvent = "camera#onCameraChange";
	public static final String cameraChangeFinishEvent = "camera#onCameraChangeFinish";
	public static final String markerClickedEvent = "map#onMarkerClicked";
	public static final String markerSelectChangedEvent = "map#onMarkerSelectChanged";
	/**
	 * Several of the settings keys from here to clickToDeselectMarkerKey carry an is prefix in
	 * their value that the constant name drops, e.g. trafficEnabledKey is "isTrafficEnabled".
	 */
	public static final String optionsKey = "options";
	/**
	 * Same value as heatMapAddKey further down, and it has no # separator, unlike most method
	 * names in this class.
	 */
	public static final String heatMapAddMethod = "heatMapAdd";
	/**
	 * These three equal markerAddListKey, polylineAddListKey and polygonAddListKey respectively,
	 * so either name reaches the same entry.
	 */
	public static final String markersToAddKey = "markersToAdd";
	public static final String polylinesToAddKey = "polylinesToAdd";
	public static final String polygonsToAddKey = "polygonsToAdd";
	public static final String sessionIdKey = "sessionId";
	/**
	 * providerKey and locationProviderKey are both "provider".
	 */
	public static final String providerKey = "provider";
	public static final String meituanKeyName = "meituanKey";
	public static final String trafficEnabledKey = "isTrafficEnabled";
	public static final String scaleControlEnabledKey = "isScaleControlEnabled";
	public static final String zoomButtonEnabledKey = "isZoomButtonEnabled";
	public static final String zoomControlEnabledKey = "isZoomControlEnabled";
	public static final String tiltGesturesEnabledKey = "isTiltGesturesEnabled";
	public static final String myLocationEnabledKey = "isMyLocationEnabled";
	public static final String myLocationStyleKey = "myLocationStyle";
	public static final String mapStyleKey = "mapStyle";
	public static final String zoomLevelKey = "zoomLevel";
	public static final String maxZoomLevelKey = "maxZoomLevel";
	public static final String minZoomLevelKey = "minZoomLevel";
	public static final String textureMapViewEnabledKey = "isTextureMapViewEnabled";
	public static final String clickToDeselectMarkerKey = "isClickToDeselectMarker";
	public static ChangeQuickRedirect redirect;
	public static final String base64Key = "base64";
	/**
	 * latitudeKey, latLngLatitudeKey and targetLatitudeKey are all "latitude", and the three
	 * longitude constants are all "longitude". The accuracy, speed, time and bearing values
	 * reappear under latLng, move and animate names.
	 */
	public static final String locationKey = "location";
	public static final String locationProviderKey = "provider";
	public static final String latitudeKey = "latitude";
	public static final String longitudeKey = "longitude";
	public static final String accuracyKey = "accuracy";
	public static final String speedKey = "speed";
	public static final String timeKey = "time";
	public static final String bearingKey = "bearing";
	public static final String gpsRssiKey = "gpsRssi";
	/**
	 * typeKey, eventTypeKey and logTypeKey are all "type". targetKey, cameraTargetKey and
	 * animateTargetKey are all "target". zoomKey and animateZoomKey are both "zoom".
	 */
	public static final String cameraUpdateKey = "cameraUpdate";
	public static final String typeKey = "type";
	public static final String targetKey = "target";
	public static final String zoomKey = "zoom";
	public static final String boundsKey = "bounds";
	/**
	 * Each padding side has its own value, so the four can be set independently.
	 */
	public static final String paddingLeftKey = "paddingLeft";
	public static final String paddingRightKey = "paddingRight";
	public static final String paddingTopKey = "paddingTop";
	public static final String paddingBottomKey = "paddingBottom";
	public static final String latLngKey = "latLng";
	public static final String latLngLatitudeKey = "latitude";
	public static final String latLngLongitudeKey = "longitude";
	public static final String latLngAccuracyKey = "accuracy";
	public static final String latLngBearingKey = "bearing";
	public static final String targetLatitudeKey = "latitude";
	public static final String targetLongitudeKey = "longitude";
	public static final String destroyFullyKey = "isDestroyFully";
	public static final String isDayKey = "isDay";
	public static final String filePathKey = "filePath";
	public static final String fileExtraPathKey = "fileExtraPath";
	/**
	 * Traffic style pairs each of four levels (smooth, slow, jam, veryJam) with a color and a
	 * border color, eight keys in all.
	 */
	public static final String styleTypeKey = "styleType";
	public static final String trafficStyleKey = "trafficStyle";
	public static final String smoothColorKey = "smoothColor";
	public static final String smoothBorderColorKey = "smoothBorderColor";
	public static final String slowColorKey = "slowColor";
	public static final String slowBorderColorKey = "slowBorderColor";
	public static final String jamColorKey = "jamColor";
	public static final String jamBorderColorKey = "jamBorderColor";
	public static final String veryJamColorKey = "veryJamColor";
	public static final String veryJamBorderColorKey = "veryJamBorderColor";
	public static final String widthKey = "width";
	public static final String borderWidthKey = "borderWidth";
	public static final String fillColorKey = "fillColor";
	public static final String strokeColorKey = "strokeColor";
	public static final String strokeWidthKey = "strokeWidth";
	public static final String locationTypeKey = "locationType";
	/**
	 * iconKey, markerIconKey and markerIconResKey are all "icon". filePathKey and imageFilePathKey
	 * are both "filePath".
	 */
	public static final String iconKey = "icon";
	public static final String assetNameKey = "assetName";
	public static final String packageKey = "package";
	public static final String imageFilePathKey = "filePath";
	public static final String byteDataKey = "byteData";
	public static final String defaultMarkerKey = "defaultMarker";
	/**
	 * A String holding "400", not an int, so comparing it with the number 400 never matches.
	 */
	public static final String badRequestCode = "400";
	public static final String dataKey = "data";
	public static final String eventTypeKey = "type";
	public static final String durationKey = "duration";
	public static final String targetPointKey = "targetPoint";
	public static final String targetDegreeKey = "targetDegree";
	public static final String markerIconKey = "icon";
	public static final String messageKey = "message";
	public static final String colorKey = "color";
	public static final String anchorUKey = "anchorU";
	public static final String anchorVKey = "anchorV";
	public static final String spacingKey = "spacing";
	public static final String messageFontKey = "messageFont";
	/**
	 * heatColorsKey and textureColorsKey are both "colors".
	 */
	public static final String heatMapAddKey = "heatMapAdd";
	public static final String heatMapChangeKey = "heatMapChange";
	public static final String heatMapRemoveKey = "heatMapRemove";
	/**
	 * idKey, markerIdKey, polylineIdKey and polygonIdKey are all "id".
	 */
	public static final String idKey = "id";
	public static final String datasKey = "datas";
	public static final String heatColorsKey = "colors";
	public static final String startPointsKey = "startPoints";
	public static final String radiusKey = "radius";
	public static final String opacityKey = "opacity";
	public static final String cameraTargetKey = "target";
	public static final String valueKey = "value";
	/**
	 * Polylines, markers and polygons each use three keys of the form ...sToAdd, ...sToChange and
	 * ...IdsToRemove, e.g. "polylinesToAdd", "polylinesToChange", "polylineIdsToRemove", with the
	 * singular form only in the remove key.
	 */
	public static final String polylineAddListKey = "polylinesToAdd";
	public static final String polylineChangeListKey = "polylinesToChange";
	public static final String polylineRemoveIdsKey = "polylineIdsToRemove";
	/**
	 * These equal speedKey and timeKey.
	 */
	public static final String moveSpeedKey = "speed";
	public static final String moveTimeKey = "time";
	/**
	 * A bounds value is described by its two opposite corners under these two keys.
	 */
	public static final String southwestKey = "southwest";
	public static final String northeastKey = "northeast";
	public static final String animateTargetKey = "target";
	public static final String animateZoomKey = "zoom";
	public static final String tiltKey = "tilt";
	public static final String animateBearingKey = "bearing";
	public static final String markerAddListKey = "markersToAdd";
	public static final String markerChangeListKey = "markersToChange";
	public static final String markerRemoveIdsKey = "markerIdsToRemove";
	public static final String markerIdKey = "id";
	public static final String markerIconResKey = "icon";
	public static final String markerAnchorKey = "anchor";
	public static final String markerCalloutKey = "markerCallout";
	public static final String markerPositionKey = "position";
	public static final String markerRotationKey = "rotation";
	/**
	 * This value is lowercase "zindex", while polygonZIndexKey is "zIndex". String keys are case
	 * sensitive, so the two are different entries.
	 */
	public static final String markerZIndexKey = "zindex";
	public static final String markerVisibleKey = "visible";
	public static final String alwaysShowCalloutKey = "alwaysShowMarkerCallout";
	public static final String markerAnimationKey = "animation";
	public static final String markerSelectedKey = "isSelected";
	public static final String markerClickableKey = "isClickable";
	public static final String markerIconExpansionKey = "iconExpansion";
	/**
	 * The values "dx" and "dy" do not follow the constant names.
	 */
	public static final String offsetXKey = "dx";
	public static final String offsetYKey = "dy";
	/**
	 * Uses the map# prefix like the map method names below.
	 */
	public static final String updateOptionsEvent = "map#updateOptions";
	public static final String borderColorIndexKey = "borderColorIndex";
	/**
	 * lineColorKey and colorKey are both "color". lineBorderWidthKey, borderWidthKey and
	 * textureBorderWidthKey are all "borderWidth". lineArrowTextureKey and arrowTextureKey are
	 * both "arrowTexture".
	 */
	public static final String lineColorKey = "color";
	public static final String borderColorKey = "borderColor";
	public static final String lineBorderWidthKey = "borderWidth";
	public static final String lineArrowTextureKey = "arrowTexture";
	public static final String pointKey = "point";
	/**
	 * A point uses the short keys "x" and "y".
	 */
	public static final String pointXKey = "x";
	public static final String pointYKey = "y";
	/**
	 * The session group has two names here, the reload setting and dispose, and
	 * reloadMapWhenResumeKey carries the setting's value.
	 */
	public static final String setReloadMapWhenResumeMethod = "session#setReloadMapWhenResume";
	public static final String reloadMapWhenResumeKey = "isReloadMapWhenResume";
	public static final String disposeSessionMethod = "session#dispose";
	/**
	 * Like heatMapAddMethod, "logReport" has no group prefix.
	 */
	public static final String logReportMethod = "logReport";
	public static final String versionKey = "version";
	public static final String loganKey = "logan";
	public static final String oceanKey = "ocean";
	public static final String nameKey = "name";
	public static final String msgKey = "msg";
	public static final String naviKey = "isNavi";
	public static final String eventIdKey = "eventId";
	public static final String extrasKey = "extras";
	public static final String logTypeKey = "type";
	public static final String logSubTypeKey = "subType";
	public static final String logParamKey = "param";
	public static final String totalInvokeCountKey = "totalInvokeCount";
	public static final String polylineIdKey = "id";
	public static final String polylinePointsKey = "points";
	public static final String polylineStyleKey = "polylineStyle";
	public static final String polylineStyleTypeKey = "polylineStyleType";
	/**
	 * polylineWidthKey, polygonWidthKey and widthKey are all "width".
	 */
	public static final String polylineWidthKey = "width";
	public static final String polygonIdKey = "id";
	public static final String polygonPointsKey = "points";
	public static final String polygonStyleKey = "polygonStyle";
	public static final String polygonAddListKey = "polygonsToAdd";
	public static final String polygonChangeListKey = "polygonsToChange";
	public static final String polygonRemoveIdsKey = "polygonIdsToRemove";
	public static final String polygonWidthKey = "width";
	public static final String polygonFillColorKey = "fillColor";
	public static final String polygonStrokeColorKey = "strokeColor";
	public static final String polygonZIndexKey = "zIndex";
	public static final String polygonVisibleKey = "visible";
	/**
	 * textureSpacingKey and spacingKey are both "spacing". The index keys below give positions
	 * within a segment list.
	 */
	public static final String textureSpacingKey = "spacing";
	public static final String textureKey = "texture";
	public static final String textureColorsKey = "colors";
	public static final String textureBorderColorsKey = "borderColors";
	public static final String segmentsKey = "segments";
	public static final String textureBorderWidthKey = "borderWidth";
	public static final String arrowTextureKey = "arrowTexture";
	public static final String startIndexKey = "startIndex";
	public static final String endIndexKey = "endIndex";
	public static final String colorIndexKey = "colorIndex";
	/**
	 * Collection updates use plural groups (markers#update, polylines#update, polygons#update),
	 * while single actions sit under map#, e.g. map#addPolygon.
	 */
	public static final String cameraAnimateMethod = "camera#animate";
	public static final String cameraMoveMethod = "camera#move";
	public static final String locationUpdateMethod = "location#update";
	public static final String heatmapUpdatesMethod = "heatmap#updates";
	public static final String mapShowMethod = "map#onShow";
	public static final String mapHideMethod = "map#onHide";
	public static final String mapDestroyMethod = "map#onDestroy";
	public static final String markersUpdateMethod = "markers#update";
	public static final String polylinesUpdateMethod = "polylines#update";
	public static final String toScreenLocationMethod = "map#toScreenLocation";
	public static final String fromScreenLocationMethod = "map#fromScreenLocation";
	public static final String getMapCenterMethod = "map#getMapCenter";
	public static final String getScalePerPixelMethod = "map#getScalePerPixel";
	public static final String getVisibleRegionMethod = "map#getVisibleRegion";
	public static final String getTrackIdMethod = "map#getTrackId";
	public static final String addPolygonMethod = "map#addPolygon";
	public static final String polygonsUpdateMethod = "polygons#update";
	public static final String getTrafficEnabledMethod = "map#getTrafficEnabled";
	public static final String mapLoadedMethod = "map#onMapLoaded";
	public static final String mapMovedByUserMethod = "map#onMapMovedByUser";
	/**
	 * This key sits among the method names but has no # and ends in Key.
	 */
	public static final String isMovedEndKey = "isMovedEnd";
	/**
	 * "method" and "arguments" hold a call's name and its arguments when they are sent as entries
	 * of a map.
	 */
	public static final String methodKey = "method";
	public static final String argumentsKey = "arguments";
}
