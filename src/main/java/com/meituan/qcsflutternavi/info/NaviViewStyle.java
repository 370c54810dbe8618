package com.meituan.qcsflutternavi.info;

/** The custom map style of the navigation view: off, or the style and its extra parameter. */
public final class NaviViewStyle {
    public boolean disabled;
    public String styleParam;
    public String extraStyleParam;

    @Override
    public String toString() {
        return "disabled: " + disabled + ", styleParam: " + styleParam + ", extraStyleParam: " + extraStyleParam;
    }
}
