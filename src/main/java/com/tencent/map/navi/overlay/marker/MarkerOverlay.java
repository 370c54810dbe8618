package com.tencent.map.navi.overlay.marker;

public class MarkerOverlay {
}
