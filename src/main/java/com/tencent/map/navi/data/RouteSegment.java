package com.tencent.map.navi.data;

/**
 * One road segment of a searched route: its road name, length (m), the action at its end
 * ("左转", "直行", ...) and the index of its last shape point.
 */
public class RouteSegment {
    public String roadName;
    public int distance;
    private String exitAction;
    private int endNum;

    public String getExitAction() {
        return exitAction;
    }

    public void setExitAction(String exitAction) {
        this.exitAction = exitAction;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }
}
