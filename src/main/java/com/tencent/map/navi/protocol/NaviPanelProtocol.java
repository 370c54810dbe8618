package com.tencent.map.navi.protocol;

public class NaviPanelProtocol {
}
