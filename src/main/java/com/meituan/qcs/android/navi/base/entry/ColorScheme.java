/*
 * Holds one set of map interface colours as public ARGB int fields, which callers may read and
 * write directly or through the getters and setters. The constructor gives default colours to the
 * two text colours, the background and the divider. The four backup-route bubble colours have no
 * accessors and get no default.
 */
package com.meituan.qcs.android.navi.base.entry;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 地图主色调
 */
public final class ColorScheme {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 一级文字使用的颜色
     */
    public int primaryTextColor;

    /**
     * 二级文字使用的颜色
     */
    public int secondaryTextColor;

    /**
     * 背景颜色
     */
    public int backgroundColor;

    /**
     * 分割线颜色
     */
    public int dividerColor;

    /** Colours of the distance and time text in a backup-route bubble, by day and by night. */
    public int distanceColor;
    /**
     * These three, like distanceColor, are never assigned in this class and stay 0 until a caller
     * writes them.
     */
    public int distanceColorForNight;
    public int timeColor;
    public int timeColorForNight;

    public ColorScheme() {
        //修复代码
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a patch for this constructor, the call is routed to it and the
        // method returns, so the defaults below are not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "416176c77f4015cfd0dbab3e302fe442", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "416176c77f4015cfd0dbab3e302fe442");
            return;
        }
        // Color.parseColor adds an opaque alpha to six-digit forms, so "#333333" becomes
        // 0xFF333333. The eight-digit "#FF7F7F7F" already carries alpha FF. A fully transparent 0
        // is what the four bubble colours keep.
        primaryTextColor = Color.parseColor("#333333");
        secondaryTextColor = Color.parseColor("#FF7F7F7F");
        backgroundColor = Color.parseColor("#FFFFFF");
        dividerColor = Color.parseColor("#F0F0F0");
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public void setPrimaryTextColor(int primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public void setSecondaryTextColor(int secondaryTextColor) {
        this.secondaryTextColor = secondaryTextColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }


}
