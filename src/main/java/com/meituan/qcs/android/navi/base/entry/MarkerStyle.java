/*
 * Describes how a map marker is drawn: six optional Border slots, a Bitmap icon, an icon width and
 * a vertical icon offset. The constructor is private, so instances come from the nested Builder.
 * Builder creates one MarkerStyle up front, writes each setter's value straight into it, and
 * returns that same object from build. Border is a small holder of stroke colour, stroke width and
 * visibility. All fields are public and non-final, so a built style can still be changed by any
 * code holding it.
 */
package com.meituan.qcs.android.navi.base.entry;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 标点样式
 */
public final class MarkerStyle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each border, like icon, starts null and stays null unless the Builder's matching setter is
     * called; the getter then returns null.
     */
    public Border primaryBorder;
    public Border secondaryBorder;
    public Border tertiaryBorder;
    public Border highlightBorder;
    public Border hoverBorder;
    public Border shadowBorder;
    public Bitmap icon;
    /**
     * Set to DEFAULT_ICON_SIZE by the constructor. iconOffset has no assignment and so starts at
     * 0.
     */
    public float iconSize;
    public float iconOffset;
    /**
     * Widened into the float iconSize, so the default reads back as 64.0f.
     */
    private static final int DEFAULT_ICON_SIZE = 64;
    private MarkerStyle() {
        //修复代码
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch handles the constructor, the else branch is skipped and iconSize keeps the
        // Java default of 0 instead of 64.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f62d0dedddfd7bb7193d41f4170c52b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f62d0dedddfd7bb7193d41f4170c52b");
        } else {
            this.iconSize = DEFAULT_ICON_SIZE;
        }
    }

    public Border getPrimaryBorder() {
        return primaryBorder;
    }

    public Border getSecondaryBorder() {
        return secondaryBorder;
    }

    public Border getTertiaryBorder() {
        return tertiaryBorder;
    }

    public Border getHighlightBorder() {
        return highlightBorder;
    }

    public Border getHoverBorder() {
        return hoverBorder;
    }


    public Border getShadowBorder() {
        return shadowBorder;
    }

    public Bitmap getIcon() {
        return icon;
    }

    /**
     * 返回对应图片的宽，默认是64
     */
    public float getIconSize() {
        return iconSize;
    }

    /**
     * 返回图片的偏移系数，默认是0f
     */
    public float getIconOffset() {
        return iconOffset;
    }

    /**
     * Wraps a single MarkerStyle created in its constructor. Each setter overwrites one field of
     * it and returns this, so calling the same setter twice keeps only the later value.
     */
    public static final class Builder {
        /**
         * Assigned only in the constructor and never replaced, so one Builder always yields the
         * same object.
         */
        private MarkerStyle style;
        public static ChangeQuickRedirect changeQuickRedirect;
        public Builder() {
            //修复代码
            Object[] objArr = {};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "692462445b8b27c7ec998266afe0b8b8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "692462445b8b27c7ec998266afe0b8b8");
            } else {
                this.style = new MarkerStyle();
            }
        }

        public Builder setPrimaryBorder(Border primaryBorder) {
            //修复代码
            Object[] objArr = {primaryBorder};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // A patched setter returns whatever Builder the patch supplies, and the assignment
            // below is skipped.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f13bd22dfdbb0220fd7021366b571860", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f13bd22dfdbb0220fd7021366b571860");
            }
            // Null is accepted and leaves the slot empty again.
            style.primaryBorder = primaryBorder;
            return this;
        }

        public Builder setSecondaryBorder(Border secondaryBorder) {
            //修复代码
            Object[] objArr = {secondaryBorder};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "512358b650d3b84422819ad1f32c966a", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "512358b650d3b84422819ad1f32c966a");
            }
            style.secondaryBorder = secondaryBorder;
            return this;
        }

        public Builder setTertiaryBorder(Border tertiaryBorder) {
            //修复代码
            Object[] objArr = {tertiaryBorder};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d4a9ad9d9b6a7b17ad795b75003cb4e9", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d4a9ad9d9b6a7b17ad795b75003cb4e9");
            }
            style.tertiaryBorder = tertiaryBorder;
            return this;
        }

        public Builder setHighlightBorder(Border highlightBorder) {
            //修复代码
            Object[] objArr = {highlightBorder};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4baac178aa5b6494c0f548c13ec53661", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4baac178aa5b6494c0f548c13ec53661");
            }
            style.highlightBorder = highlightBorder;
            return this;
        }

        public Builder setHoverBorder(Border hoverBorder) {
            //修复代码
            Object[] objArr = {hoverBorder};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "656bc9b60ed9118a9a1fb0d8f44e0fb8", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "656bc9b60ed9118a9a1fb0d8f44e0fb8");
            }
            style.hoverBorder = hoverBorder;
            return this;
        }

        public Builder setShadowBorder(Border shadowBorder) {
            //修复代码
            Object[] objArr = {shadowBorder};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "028654a5758499e6153aefe3d2e69587", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "028654a5758499e6153aefe3d2e69587");
            }
            style.shadowBorder = shadowBorder;
            return this;
        }

        /**
         * 设置图片
         */
        public Builder setIcon(Bitmap icon) {
            //修复代码
            Object[] objArr = {icon};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "63eb4691d2b3f5fbaaffbfcb0b42f13c", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "63eb4691d2b3f5fbaaffbfcb0b42f13c");
            }
            style.icon = icon;
            return this;
        }

        /**
         * 设置对应图片的宽
         */
        public Builder setIconSize(float iconWidth) {
            //修复代码
            Object[] objArr = {new Float(iconWidth)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f240262d058636340c0949b1b3c93a4a", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f240262d058636340c0949b1b3c93a4a");
            }
            // The argument is a width stored as iconSize. For example, setIconSize(48f) makes
            // getIconSize return 48.0 instead of 64.0.
            style.iconSize = iconWidth;
            return this;
        }

        /**
         * 设置图片偏移,偏移的原点为图片中点
         *
         * @param iconOffset 0.0,中心点居中；大于0.0，居下方；小于0.0居上方
         */
        public Builder setIconOffset(float iconOffset) {
            //修复代码
            Object[] objArr = {new Float(iconOffset)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "194db6e4125ad79708ab3c451fd08871", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "194db6e4125ad79708ab3c451fd08871");
            }
            // Any float is stored unchanged, with no clamping to a range.
            style.iconOffset = iconOffset;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Setters called after build still change
         * the style already handed out, and repeated calls return the same object.
         */
        public MarkerStyle build() {
            return this.style;
        }
    }

    /**
     * Holds one stroke: colour, width and visibility, defaulting to 0, 0 and true, with no patch
     * checks. Each constructor sets only the fields it takes. For example, new Border(c) gives
     * width 0 and visible true, and new Border(c, 4) stays visible.
     */
    public static final class Border {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int strokeColor = 0;

        public Border(int strokeColor) {
            this.strokeColor = strokeColor;
        }

        /**
         * Field initialisers run before any constructor body, wherever they appear in the class,
         * so these interleaved declarations still set the defaults first.
         */
        public int strokeWidth = 0;

        public Border(int strokeColor, int strokeWidth) {
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
        }

        public boolean visible = true;

        public Border(int strokeColor, int strokeWidth, boolean visible) {
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
            this.visible = visible;
        }
    }
}
