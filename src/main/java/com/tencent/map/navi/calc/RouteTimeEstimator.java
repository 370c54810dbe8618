/*
 * Measures distances and estimates travel times along a route polyline, from a point snapped onto
 * it (an attached index plus position) up to a later point index. distanceToIndex and
 * distanceBetweenIndices sum leg lengths. estimateTrafficDelay and estimateSegmentTime walk
 * traffic spans in list order, prorating the span holding the attached position, adding whole
 * spans in between and prorating the span holding the end index.
 */
package com.tencent.map.navi.calc;

import navi.core.common.util.GeoUtils;

import com.tencent.map.ama.data.route.TrafficStatus2;
import com.tencent.map.engine.NavAttachedPoint;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class RouteTimeEstimator {
    /**
     * Returns the route length from the attachment to point attachPosition, truncated to an int,
     * plus the straight distance on to currentPosition. That straight part starts at the attached
     * location instead when the attachment is already at or past attachPosition.
     */
    public static int distanceToPosition(ArrayList<LatLng> points, NavAttachedPoint attachedPoint, int attachPosition, LatLng currentPosition) {
        if (points == null || points.isEmpty() || attachPosition >= points.size()) {
            return 0;
        }
        LatLng nextPos = points.get(attachPosition);
        if (nextPos == null || currentPosition == null) {
            return 0;
        }
        NavAttachedPoint nap = attachedPoint;
        // A missing attachment is treated as a valid one at the first point, so distance is
        // measured from the route start.
        if (nap == null) {
            nap = new NavAttachedPoint();
            nap.attachedIndex = 0;
            nap.attachedLatLng = points.get(0);
            nap.isValidAttach = true;
        }
        if (nextPos.getLongitude() == currentPosition.getLongitude() && nextPos.getLatitude() == currentPosition.getLatitude()) {
            return distanceToIndex(points, nap, attachPosition);
        }
        return (int) (((double) distanceToIndex(points, nap, attachPosition)) + GeoUtils.distance(nap.attachedIndex >= attachPosition ? nap.attachedLatLng : nextPos, currentPosition));
    }

    /**
     * Rounds up to whole minutes with a floor of one: 61 s gives 2, 120 s gives 2, and 0 or any
     * negative value gives 1.
     */
    public static int secondsToMinutes(int seconds) {
        int minutes = seconds / 60;
        if (seconds % 60 > 0) {
            minutes++;
        }
        if (minutes <= 0) {
            return 1;
        }
        return minutes;
    }

    public static double estimateTrafficDelay(ArrayList<TrafficItem> trafficItems, ArrayList<LatLng> points, int attachPoiIndex, LatLng attachPoiPosition, int endIndex) {
        double countTime = 0.0d;
        // Nothing is left to count when the attached index is at or past endIndex, when there are
        // no spans or points, or when the attachment sits on the last point.
        if (attachPoiIndex >= endIndex) {
            return 0.0d;
        }
        if (trafficItems != null) {
            int sizeT = trafficItems.size();
            if (sizeT <= 0 || points == null) {
                return 0.0d;
            }
            int sizeP = points.size();
            if (sizeP <= 0 || attachPoiIndex + 1 >= sizeP) {
                return 0.0d;
            }
            for (int i = 0; i < sizeT; i++) {
                TrafficItem traffic = trafficItems.get(i);
                // When one span holds both indices, the time is its time scaled by the share of
                // its distance left, e.g. 120 × 250 / 1000 = 30 for 250 m of a 1000 m span, and
                // the walk stops.
                if (attachPoiIndex >= traffic.getFromIndex() && attachPoiIndex < traffic.getToIndex() && endIndex < traffic.getToIndex()) {
                    countTime = (traffic.getTime() * (GeoUtils.distance(attachPoiPosition, points.get(attachPoiIndex + 1)) + distanceBetweenIndices(points, attachPoiIndex + 1, endIndex))) / traffic.getDistance();
                    break;
                } else if (attachPoiIndex < traffic.getFromIndex() || attachPoiIndex >= traffic.getToIndex()) {
                    // -1 marks that the attached point has already been passed
                    if (attachPoiIndex == -1) {
                        // Once past the attached span, a span not holding endIndex adds its full
                        // time, while the one holding endIndex adds only the part from its start
                        // and ends the walk; spans before the attached one add nothing because the
                        // index is not yet -1.
                        if (endIndex < traffic.getFromIndex() || endIndex >= traffic.getToIndex()) {
                            countTime += (double) traffic.getTime();
                        } else {
                            countTime += (traffic.getTime() * distanceBetweenIndices(points, traffic.getFromIndex(), endIndex)) / traffic.getDistance();
                            break;
                        }
                    }
                } else {
                    // The span holding the attached index but not endIndex gives the share from
                    // the attached position to its end; setting the index to -1 lets the following
                    // spans count.
                    countTime = (traffic.getTime() * (GeoUtils.distance(attachPoiPosition, points.get(attachPoiIndex + 1)) + distanceBetweenIndices(points, attachPoiIndex + 1, traffic.getToIndex()))) / traffic.getDistance();
                    attachPoiIndex = -1;
                }
            }
        }
        return countTime;
    }

    public static int distanceToIndex(ArrayList<LatLng> points, NavAttachedPoint attachedPoint, int index) {
        if (points == null || points.isEmpty()) {
            return 0;
        }
        NavAttachedPoint nap = attachedPoint;
        if (nap == null) {
            nap = new NavAttachedPoint();
            nap.attachedIndex = 0;
            nap.attachedLatLng = points.get(0);
            nap.isValidAttach = true;
        }
        // Returns 0 when the attachment is unset (-1), not before index, or either index is
        // outside the list.
        int attachindex = nap.attachedIndex;
        if (attachindex == -1 || attachindex >= index) {
            return 0;
        }
        int N = points.size();
        if (N <= attachindex || N <= index) {
            return 0;
        }
        if (index == 0) {
            return 0;
        }
        LatLng preLocation;
        // The first leg starts at the snapped position for a valid attachment, or its raw location
        // if that is null, else at the route point itself; for attachment 2 and index 4 the sum is
        // start→p3 plus p3→p4, skipping null points.
        if (nap.isValidAttach) {
            if (nap.attachedLatLng != null) {
                preLocation = nap.attachedLatLng;
            } else {
                preLocation = nap.location;
            }
        } else {
            preLocation = points.get(attachindex);
        }
        double dis = 0.0d;
        for (int i = attachindex; i < index; i++) {
            if (i == attachindex) {
                if (!(preLocation == null || points.get(attachindex + 1) == null)) {
                    dis += GeoUtils.distance(preLocation, points.get(attachindex + 1));
                }
            } else if (!(points.get(i) == null || points.get(i + 1) == null)) {
                dis += GeoUtils.distance(points.get(i), points.get(i + 1));
            }
        }
        return (int) dis;
    }

    /**
     * Same span walk as estimateTrafficDelay, but each time comes from the span speed, divided by
     * 3.6 to turn km/h into m/s, and its length scaled by 0.01.
     */
    public static double estimateSegmentTime(ArrayList<TrafficStatus2> trafficStatus, ArrayList<LatLng> points, int attachPoiIndex, LatLng attachPoiPosition, int endIndex) {
        double countLenth;
        if (attachPoiIndex >= endIndex) {
            return 0.0d;
        }
        if (trafficStatus != null) {
            int sizeT = trafficStatus.size();
            if (sizeT <= 0 || points == null) {
                return 0.0d;
            }
            int sizeP = points.size();
            if (sizeP <= 0 || attachPoiIndex + 1 >= sizeP) {
                return 0.0d;
            }
            double countTime = 0.0d;
            for (int i = 0; i < sizeT; i++) {
                TrafficStatus2 traffic = trafficStatus.get(i);
                // This condition is the negation of the case where one span holds both indices,
                // which the final else handles.
                if (attachPoiIndex < traffic.coorStart || attachPoiIndex >= traffic.coorEnd || endIndex >= traffic.coorEnd) {
                    if (attachPoiIndex < traffic.coorStart || attachPoiIndex >= traffic.coorEnd) {
                        // -1 marks that the attached point has already been passed
                        if (attachPoiIndex == -1) {
                            if (endIndex < traffic.coorStart || endIndex >= traffic.coorEnd) {
                                double fullLenght = ((double) traffic.length) * 0.01d;
                                countTime += segmentTime(fullLenght, ((double) traffic.speed) / 3.6d, fullLenght);
                            } else {
                                countTime += segmentTime(distanceBetweenIndices(points, traffic.coorStart, endIndex), ((double) traffic.speed) / 3.6d, ((double) traffic.length) * 0.01d);
                                break;
                            }
                        }
                    } else {
                        countLenth = GeoUtils.distance(attachPoiPosition, points.get(attachPoiIndex + 1)) + distanceBetweenIndices(points, attachPoiIndex + 1, traffic.coorEnd);
                        countTime = segmentTime(countLenth, ((double) traffic.speed) / 3.6d, ((double) traffic.length) * 0.01d);
                        attachPoiIndex = -1;
                    }
                } else {
                    countLenth = GeoUtils.distance(attachPoiPosition, points.get(attachPoiIndex + 1)) + distanceBetweenIndices(points, attachPoiIndex + 1, endIndex);
                    countTime = segmentTime(countLenth, ((double) traffic.speed) / 3.6d, ((double) traffic.length) * 0.01d);
                    break;
                }
            }
            return countTime;
        }
        return 0.0d;
    }

    private static double distanceBetweenIndices(ArrayList<LatLng> points, int indexStart, int indexEnd) {
        double indiceDistance = 0.0d;
        // Returns 0 when indexEnd is past the last point, and also when indexStart is not below
        // indexEnd, since the loop does not run.
        if (points == null || indexEnd >= points.size()) {
            return 0.0d;
        }
        for (int i = indexStart; i < indexEnd; i++) {
            indiceDistance += GeoUtils.distance(points.get(i), points.get(i + 1));
        }
        return indiceDistance;
    }

    // Share of the segment's full travel time that falls on the given distance.
    private static double segmentTime(double distance, double traffic_speed, double full_distance) {
        // A zero speed gives 0 instead of a division by zero; for a non-zero full_distance the
        // result equals distance / speed, e.g. 500 m at 10 m/s gives 50.
        if (traffic_speed == 0.0d) {
            return 0.0d;
        }
        return (distance * (full_distance / traffic_speed)) / full_distance;
    }
}
