package com.tencent.map.navi.data;

/**
 * Traffic of one route stretch (point indexes fromIndex..toIndex): its length (m), the time to
 * pass it (s) and its traffic state.
 */
public class TrafficItem {
    private int fromIndex;
    private int toIndex;
    private int distance;
    private int time;
    private int traffic;

    public TrafficItem() {
    }

    public TrafficItem(int fromIndex, int toIndex, int distance, int time, int traffic) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.distance = distance;
        this.time = time;
        this.traffic = traffic;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    public int getTraffic() {
        return traffic;
    }
}
