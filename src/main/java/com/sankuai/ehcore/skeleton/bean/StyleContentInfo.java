package com.sankuai.ehcore.skeleton.bean;

/**
 * Style of one skeleton rect, as given in the skeleton JSON ("color"); deColor is the parsed colour.
 */
public class StyleContentInfo {
    private String color;
    private transient int deColor;

    public String getColor() {
        return color;
    }

    public int getDeColor() {
        return deColor;
    }

    public void setDeColor(int deColor) {
        this.deColor = deColor;
    }
}
