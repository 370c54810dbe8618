/*
 * Holds five route line colours: a main colour plus colours for clear, slow, congested and
 * severely congested traffic, per the field docs. The private constructor fills each with a fixed
 * opaque RGB default. Instances come from the shared DEFAULT or from Builder, which starts from
 * those same defaults, so any colour a caller does not set keeps its default. Fields are public
 * and non-final, and build returns the builder's own instance, not a copy.
 */
package com.meituan.qcs.android.navi.base.entry;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 路线颜色
 */
public final class RouteColors {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认颜色集
     */
    public static final RouteColors DEFAULT = new RouteColors();

    /**
     * 主颜色
     */
    public int primaryColor;
    /**
     * 辅颜色，用于表示通畅状态
     */
    public int successColor;
    /**
     * 警告颜色，用于表示缓慢状态
     */
    public int warningColor;
    /**
     * 错误颜色，用于表示拥堵状态
     */
    public int errorColor;
    /**
     * 关键颜色：用于表示非常拥堵状态，或异常拥堵状态，高边字体，隧道等
     */
    public int criticalColor;

    /**
     * Runs once when the class initialises, to create DEFAULT, and once for each new Builder.
     * DEFAULT's fields are public and mutable, so a write to one of them is seen by every user of
     * DEFAULT.
     */
    private RouteColors() {
        //修复代码
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch handles construction, the method returns first and the defaults below are not
        // assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4c5fdf83a3480b4858401486c3be71ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4c5fdf83a3480b4858401486c3be71ab");
            return;
        }
        // Color.rgb sets alpha to 255, so each default is opaque. For example, rgb(0, 145, 255)
        // gives 0xFF0091FF.
        primaryColor = Color.rgb(0, 145, 255);
        successColor = Color.rgb(0, 186, 31);
        warningColor = Color.rgb(255, 186, 0);
        errorColor = Color.rgb(243, 29, 32);
        criticalColor = Color.rgb(168, 9, 11);
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSuccessColor() {
        return successColor;
    }

    public int getWarningColor() {
        return warningColor;
    }

    public int getErrorColor() {
        return errorColor;
    }

    public int getCriticalColor() {
        return criticalColor;
    }

    /**
     * Starts from a fresh RouteColors rather than from DEFAULT, so building never alters the
     * shared DEFAULT instance.
     */
    public static final class Builder {
        /**
         * 路线颜色
         */
        private RouteColors routeColors;
        public static ChangeQuickRedirect changeQuickRedirect;
        public Builder() {
            //修复代码
            Object[] objArr = {};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c7d5fbef7c1f14dbc94b08174800c962", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c7d5fbef7c1f14dbc94b08174800c962");
            } else {
                this.routeColors = new RouteColors();
            }
        }

        /**
         * 设置主颜色
         */
        public Builder setPrimaryColor(@ColorInt int primaryColor) {
            //修复代码
            Object[] objArr = {new Integer(primaryColor)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6384b0ad9b4eb9e18ba85cbd0348bb58", 4611686018427387904L)) {
                // When a patch handles the setter, its returned Builder is passed back and the
                // colour is left as it was.
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6384b0ad9b4eb9e18ba85cbd0348bb58");
            }
            // @ColorInt is only a lint hint and any int is stored as given. For example, 0x0091FF
            // has zero alpha and is fully transparent as an ARGB value.
            routeColors.primaryColor = primaryColor;
            return this;
        }

        /**
         * 设置辅颜色
         */
        public Builder setSuccessColor(@ColorInt int successColor) {
            //修复代码
            Object[] objArr = {new Integer(successColor)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "674eefdbb188e919d7e515077e038599", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "674eefdbb188e919d7e515077e038599");
            }
            routeColors.successColor = successColor;
            return this;
        }

        /**
         * 设置警告颜色
         */
        public Builder setWarningColor(@ColorInt int warningColor) {
            //修复代码
            Object[] objArr = {new Integer(warningColor)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6b578e8c0fd3540887f806da0b33b52f", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6b578e8c0fd3540887f806da0b33b52f");
            }
            routeColors.warningColor = warningColor;
            return this;
        }

        /**
         * 设置错误颜色
         */
        public Builder setErrorColor(@ColorInt int errorColor) {
            //修复代码
            Object[] objArr = {new Integer(errorColor)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8aa93c4adcc0428499d83bacb1245dd8", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8aa93c4adcc0428499d83bacb1245dd8");
            }
            routeColors.errorColor = errorColor;
            return this;
        }

        /**
         * Like the other setters, it writes one field and returns this, so it can be chained after
         * setErrorColor.
         */
        public Builder setCriticalColor(@ColorInt int criticalColor) {
            //修复代码
            Object[] objArr = {new Integer(criticalColor)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ba1306481e6f78720b103e5cf64b2912", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ba1306481e6f78720b103e5cf64b2912");
            }
            routeColors.criticalColor = criticalColor;
            return this;
        }

        /**
         * Returns the same RouteColors the setters wrote into, so a second build or a later setter
         * call affects that same object.
         */
        public RouteColors build() {
            return this.routeColors;
        }
    }
}
