package com.tencent.map.navi.walk;

public class WalkNaviView {
}
