package com.tencent.map.ama.data.route;

public class RouteListData {
}
