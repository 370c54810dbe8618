package com.sankuai.meituan.trafficcontroller.bean;

/** Throttling of one API: requests whose URL path starts with path pass at most once per timeInterval ms. */
public class TrafficStrategy {
    public String path;
    public long timeInterval;
}
