package com.tencent.map.navi.overlay;

public class NaviModeObserver {
}
