package com.meituan.qcs.r.module.searchpoi.model;

/**
 * Body of a location submit.
 */
public class LocationRequest {
    public Coordinate coordinate;
}
