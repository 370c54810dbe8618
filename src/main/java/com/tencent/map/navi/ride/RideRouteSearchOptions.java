package com.tencent.map.navi.ride;

public class RideRouteSearchOptions {
}
