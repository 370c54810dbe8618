package com.sankuai.meituan.trafficcontroller.bean;

import java.util.List;

/** The "traffic_controller" remote config: {"trafficSetting": [{"path", "timeInterval"}, ...]}. */
public class TrafficConfigBean {
    public List<TrafficStrategy> trafficSetting;
}
