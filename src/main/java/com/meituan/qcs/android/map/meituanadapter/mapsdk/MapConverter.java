/*
 * Static conversions between the QcsMap model and the in-house SDK's model, used by the adapter
 * classes in this package. Coordinates, camera positions and traffic styles convert in both
 * directions, while options, camera updates, styles and enum values go only to the SDK. Enum
 * values become SDK numbers by ordinal, so the order of the enum constants must match the SDK's
 * numbering. The small value converters turn null into null or 0, while the options converters
 * need a non-null argument.
 */
package com.meituan.qcs.android.map.meituanadapter.mapsdk;

import com.meituan.qcs.android.map.interfaces.FittableElement;
import com.meituan.qcs.android.map.model.CameraPosition2;
import com.meituan.qcs.android.map.model.CameraUpdateOptions;
import com.meituan.qcs.android.map.model.CircleOptions;
import com.meituan.qcs.android.map.model.HeatOverlayOptions2;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MapViewStyle;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.map.model.MyLocationStyle;
import com.meituan.qcs.android.map.model.PolygonOptions;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.meituan.qcs.android.map.model.RestrictBounds;
import com.meituan.qcs.android.map.model.RestrictBoundsFitMode;
import com.meituan.qcs.android.map.model.TrafficStyle;
import com.sankuai.meituan.mapsdk.maps.CameraMapGestureType;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;

import java.util.ArrayList;
import java.util.List;

/** Converts the QcsMap model to the in-house map SDK's model and back. Null in, null out. */
final class MapConverter {
    private MapConverter() {
    }

    static LatLng fromLatLng(com.sankuai.meituan.mapsdk.maps.model.LatLng latLng) {
        // Copies latitude and longitude into a new object; nothing else is carried over.
        return latLng == null ? null : new LatLng(latLng.latitude, latLng.longitude);
    }

    static com.sankuai.meituan.mapsdk.maps.model.LatLng toLatLng(LatLng latLng) {
        return latLng == null ? null : new com.sankuai.meituan.mapsdk.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Null entries are dropped, so [A, null, B] gives two points; the list itself must not be
     * null, because the loop dereferences it.
     */
    private static List<com.sankuai.meituan.mapsdk.maps.model.LatLng> toLatLngs(List<LatLng> points) {
        List<com.sankuai.meituan.mapsdk.maps.model.LatLng> result = new ArrayList<>();
        for (LatLng point : points) {
            if (point != null) {
                result.add(toLatLng(point));
            }
        }
        return result;
    }

    private static BitmapDescriptor toBitmapDescriptor(com.meituan.qcs.android.map.model.BitmapDescriptor descriptor) {
        // The SDK descriptor is built from the bitmap that the QcsMap descriptor holds.
        return descriptor == null ? null : BitmapDescriptorFactory.fromBitmap(descriptor.getBitmap());
    }

    static CameraPosition2 fromCameraPosition(CameraPosition position) {
        // Target, zoom, tilt and bearing are passed in that order to the CameraPosition2
        // constructor.
        return position == null ? null : new CameraPosition2(fromLatLng(position.target), position.zoom, position.tilt, position.bearing);
    }

    /** The gesture as a number: 0 none, 1 move, 2 zoom, 3 rotate, 4 tilt. */
    static int fromGestureType(CameraMapGestureType type) {
        // Relies on the SDK enum declaring its constants in the documented order; null becomes 0.
        return type == null ? 0 : type.ordinal();
    }

    /** Where the clicked point of interest lies. */
    static LatLng fromMapPoi(MapPoi poi) {
        // Only the position is kept; a null poi gives null.
        return poi == null ? null : fromLatLng(poi.position);
    }

    static TrafficStyle fromTrafficStyle(com.sankuai.meituan.mapsdk.maps.model.TrafficStyle style) {
        if (style == null) {
            return null;
        }
        // A field-by-field copy of the five colours into a new object, so later changes to one
        // side do not reach the other.
        TrafficStyle result = new TrafficStyle();
        result.smoothColor = style.smoothColor;
        result.slowColor = style.slowColor;
        result.congestedColor = style.congestedColor;
        result.seriousCongestedColor = style.seriousCongestedColor;
        result.unknownColor = style.unknownColor;
        return result;
    }

    static com.sankuai.meituan.mapsdk.maps.model.TrafficStyle toTrafficStyle(TrafficStyle style) {
        if (style == null) {
            return null;
        }
        com.sankuai.meituan.mapsdk.maps.model.TrafficStyle result = new com.sankuai.meituan.mapsdk.maps.model.TrafficStyle();
        result.smoothColor = style.smoothColor;
        result.slowColor = style.slowColor;
        result.congestedColor = style.congestedColor;
        result.seriousCongestedColor = style.seriousCongestedColor;
        result.unknownColor = style.unknownColor;
        return result;
    }

    /** Bounds win over a target; a target with a zoom moves and zooms; null when nothing changes. */
    static CameraUpdate toCameraUpdate(CameraUpdateOptions options) {
        if (options == null) {
            return null;
        }
        // With bounds and a target both set, only the bounds are used; the paddings go to the SDK
        // in the order left, right, top, bottom.
        if (options.bounds != null) {
            return CameraUpdateFactory.newLatLngBoundsRect(toRestrictBounds(options.bounds),
                    options.paddingLeft, options.paddingRight, options.paddingTop, options.paddingBottom);
        }
        if (options.target != null) {
            // A NaN zoom means no zoom was given, so only the target is used; any other zoom
            // becomes a combined move and zoom.
            return Float.isNaN(options.zoom) ? CameraUpdateFactory.newLatLng(toLatLng(options.target))
                    : CameraUpdateFactory.newLatLngZoom(toLatLng(options.target), options.zoom);
        }
        if (!Float.isNaN(options.zoom)) {
            return CameraUpdateFactory.zoomTo(options.zoom);
        }
        // Callers must handle null, which comes back when no bounds, no target and a NaN zoom are
        // set.
        return null;
    }

    static com.sankuai.meituan.mapsdk.maps.model.MarkerOptions toMarkerOptions(MarkerOptions options) {
        // The options must be non-null; a null position or icon passes through to the SDK as null.
        return new com.sankuai.meituan.mapsdk.maps.model.MarkerOptions()
                .position(toLatLng(options.getPosition()))
                .icon(toBitmapDescriptor(options.getIcon()))
                .anchor(options.getAnchorU(), options.getAnchorV())
                .zIndex(options.getZIndex());
    }

    /** Per-segment colours go over as they are; otherwise the single colour with its alpha. */
    static com.sankuai.meituan.mapsdk.maps.model.PolylineOptions toPolylineOptions(int mapType, PolylineOptions options) {
        com.sankuai.meituan.mapsdk.maps.model.PolylineOptions result = new com.sankuai.meituan.mapsdk.maps.model.PolylineOptions()
                .addAll(toLatLngs(options.getPoints()))
                .width(options.getWidth());
        // Clamps the alpha to [0, 1] and scales the colour's own alpha byte by it; for example,
        // colour 0x80FF0000 with alpha 0.5 gives round(0.5 × 128) = 64, so the result is
        // 0x40FF0000.
        int alpha = Math.round(Math.max(0f, Math.min(1f, options.getAlpha())) * ((options.getColor() >>> 24) & 0xff));
        // The scaled alpha goes back into the top byte, and the RGB bits stay unchanged.
        result.color((alpha << 24) | (options.getColor() & 0xffffff));
        // Both lists must be present; with only one of them, just the single colour is set.
        if (options.getColors() != null && options.getColorIndexes() != null) {
            result.colorValues(options.getColors(), options.getColorIndexes());
        }
        return result;
    }

    static com.sankuai.meituan.mapsdk.maps.model.PolygonOptions toPolygonOptions(PolygonOptions options) {
        return new com.sankuai.meituan.mapsdk.maps.model.PolygonOptions()
                .addAll(toLatLngs(options.getPoints()))
                .fillColor(options.getFillColor())
                .strokeColor(options.getStrokeColor())
                .strokeWidth(options.getStrokeWidth());
    }

    static com.sankuai.meituan.mapsdk.maps.model.CircleOptions toCircleOptions(CircleOptions options) {
        return new com.sankuai.meituan.mapsdk.maps.model.CircleOptions()
                .center(toLatLng(options.getCenter()))
                .radius(options.getRadius())
                .fillColor(options.getFillColor())
                .strokeColor(options.getStrokeColor())
                .strokeWidth(options.getStrokeWidth());
    }

    static HeatOverlayOptions toHeatOverlayOptions(HeatOverlayOptions2 options) {
        // Only the points and the radius are carried over.
        return new HeatOverlayOptions().data(toLatLngs(options.getPoints())).radius(options.getRadius());
    }

    static com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle toMyLocationStyle(MyLocationStyle style) {
        if (style == null) {
            // A null style gives null, so the SDK receives no style.
            return null;
        }
        return new com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle()
                .radiusFillColor(style.getRadiusFillColor())
                .strokeColor(style.getStrokeColor())
                .strokeWidth(style.getStrokeWidth())
                .myLocationIcon(toBitmapDescriptor(style.getMyLocationIcon()));
    }

    /** The SDK's style number: 0 normal, 1 night, 2 navigation; null is normal. */
    static int toMapViewStyle(MapViewStyle style) {
        // Relies on MapViewStyle declaring its constants in the SDK's order.
        return style == null ? 0 : style.ordinal();
    }

    /** The QcsMap map types are the SDK's numbers. */
    static int toMapType(int mapType) {
        return mapType;
    }

    static LatLngBounds toRestrictBounds(RestrictBounds bounds) {
        // The bounds must be non-null; only the southwest and northeast corners are converted.
        return new LatLngBounds(toLatLng(bounds.southwest), toLatLng(bounds.northeast));
    }

    /** 0 fits the width, 1 the height; null fits the width. */
    static int toFitMode(RestrictBoundsFitMode mode) {
        // Relies on the fit mode enum declaring width before height.
        return mode == null ? 0 : mode.ordinal();
    }

    /** The SDK elements the given QcsMap elements wrap. */
    static List<Object> toElementList(List<FittableElement> elements) {
        // A null list gives an empty list, and null elements or null SDK objects are skipped; for
        // example, [circle, null] gives a one-element list.
        List<Object> result = new ArrayList<>();
        if (elements != null) {
            for (FittableElement element : elements) {
                Object original = element == null ? null : element.getOriginalObj();
                if (original != null) {
                    result.add(original);
                }
            }
        }
        return result;
    }
}
