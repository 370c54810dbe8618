package com.tencent.map.navi.car;

public class CarNaviView {
}
