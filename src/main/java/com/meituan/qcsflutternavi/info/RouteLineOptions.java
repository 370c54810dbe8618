package com.meituan.qcsflutternavi.info;

/** Route line colours (ARGB) by traffic state, and the spacing of its arrows. */
public final class RouteLineOptions {
    public Integer unknownColor;
    public Integer smoothColor;
    public Integer slowColor;
    public Integer congestedColor;
    public Integer seriousCongestedColor;
    public float arrowSpacing;

    @Override
    public String toString() {
        return "unknown: " + unknownColor + ", smooth: " + smoothColor + ", slow: " + slowColor
                + ", congested: " + congestedColor + ", seriousCongested: " + seriousCongestedColor
                + ", arrowSpacing: " + arrowSpacing;
    }
}
