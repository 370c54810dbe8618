package com.tencent.map.navi.data;

/**
 * Traffic along one route, as a navigation view receives it.
 */
public class RouteTrafficStatus {
}
