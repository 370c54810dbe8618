package com.tencent.map.navi;

public class TencentNaviListener {
}
