package com.meituan.qcs.android.map.model;

/** The colours a map draws traffic in: smooth, slow, jammed, heavily jammed and unknown. */
public class TrafficStyle {
    public int smoothColor;
    public int slowColor;
    public int congestedColor;
    public int seriousCongestedColor;
    public int unknownColor;
}
