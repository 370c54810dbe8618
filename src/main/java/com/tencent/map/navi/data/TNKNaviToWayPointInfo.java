package com.tencent.map.navi.data;

public class TNKNaviToWayPointInfo {
}
