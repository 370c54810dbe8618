package com.tencent.map.engine;

/**
 * The next turn: its road segment, shape point index, turn code and length of the manoeuvre (m).
 */
public class TurnEvent {
    public int segmentIndex;
    public int pointIndex;
    public int intersection;
    public int actionLength;
}
