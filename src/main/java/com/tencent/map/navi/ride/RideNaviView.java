package com.tencent.map.navi.ride;

public class RideNaviView {
}
