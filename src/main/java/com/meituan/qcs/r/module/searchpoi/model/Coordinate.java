/*
 * Mutable point whose latitude and longitude SearchPoiModel sends on submit.
 */
package com.meituan.qcs.r.module.searchpoi.model;

/**
 * A latitude/longitude pair.
 */
public class Coordinate {
    public double latitude;
    public double longitude;
}
