package com.tencent.map.navi;

public class TencentNaviCallback {
}
