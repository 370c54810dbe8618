package com.meituan.qcs.r.module.searchpoi.model;

/**
 * Submits the device position together with the chosen poiId.
 */
public class SubmitLocationRequest extends LocationRequest {
    public String poiId;

    public SubmitLocationRequest(Coordinate coordinate, String poiId) {
        this.coordinate = coordinate;
        this.poiId = poiId;
    }
}
