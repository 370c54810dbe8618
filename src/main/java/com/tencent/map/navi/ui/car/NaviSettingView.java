package com.tencent.map.navi.ui.car;

public class NaviSettingView {
}
