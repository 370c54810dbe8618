package com.tencent.map.navi.data;

public class NavigationData {
}
