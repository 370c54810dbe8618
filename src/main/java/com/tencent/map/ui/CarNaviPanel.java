package com.tencent.map.ui;

public class CarNaviPanel {
}
