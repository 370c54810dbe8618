package com.sankuai.xm.integration.map;

/** What the map screen shows: the place, a title and subtitle, and the map controls. */
public class MapParams {
    private final LocationInfo locationInfo = new LocationInfo();
    public String title;
    public String subtitle;
    public boolean compassEnabled;
    public boolean zoomEnabled;

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }
}
