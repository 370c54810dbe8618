/*
 * Container view that draws its children and then overlays a ShimmerDrawable on them inside an
 * offscreen layer. Its config map supplies the drawable's "anim" element and a "shimmerEnabled"
 * flag. Layout sizes the drawable, attach and detach start and stop its animation, and
 * verifyDrawable accepts the drawable's invalidations so each animation tick repaints the view.
 */
package com.sankuai.ehcore.skeleton.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.JsonUtils;

import java.util.Map;

public final class ShimmerView
        extends ShimmerLayout {
    public static ChangeQuickRedirect patchRedirect;

    private Map<String, JsonElement> config;

    /**
     * View-level switch read from "shimmerEnabled"; when it is false, dispatchDraw skips the
     * overlay regardless of the drawable's own flags.
     */
    private boolean shimmerEnabled;

    private ShimmerDrawable shimmerDrawable;

    public ShimmerView(@NonNull Context context, Map<String, JsonElement> map) {
        super(context);
        Object[] objArr = {context, map};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b71380ffd64e0686b8bc007022ff408b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "b71380ffd64e0686b8bc007022ff408b");
            return;
        }
        this.config = map;

        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "87021bfafe202328d3d5075f26796405",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, patchRedirect, false, "87021bfafe202328d3d5075f26796405");
            return;
        }

        // ViewGroups skip their own drawing by default, so this is cleared before anything else.
        // Layer type 2 is View.LAYER_TYPE_HARDWARE.
        setWillNotDraw(false);
        setLayerType(2, null);

        this.shimmerDrawable = new ShimmerDrawable(this.config.get("anim"));
        // Setting the view as callback lets start() run the animator and routes invalidateSelf to
        // this view.
        this.shimmerDrawable.setCallback(this);
        this.shimmerEnabled = JsonUtils.getBoolean(this.config.get("shimmerEnabled"), true);
    }

    /**
     * Repeats the constructor's setup. Calling it replaces the drawable, and the new one has no
     * bounds until the next onLayout and stays idle until the next attach.
     */
    public final void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "87021bfafe202328d3d5075f26796405",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "87021bfafe202328d3d5075f26796405");
            return;
        }
        setWillNotDraw(false);
        setLayerType(2, null);

        this.shimmerDrawable = new ShimmerDrawable(this.config.get("anim"));
        this.shimmerDrawable.setCallback(this);
        this.shimmerEnabled = JsonUtils.getBoolean(this.config.get("shimmerEnabled"), true);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Object[] objArr = {changed?(byte)1:(byte) 0, left, top, right, bottom};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e4f3710afb93824a70bb8f79149b0e70",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "e4f3710afb93824a70bb8f79149b0e70");
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Gives the drawable the view's full size. This triggers onBoundsChange, which builds the
        // shader that draw needs.
        this.shimmerDrawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public final void onAttachedToWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8eaed8b3db507247a7bf30e341963453",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "8eaed8b3db507247a7bf30e341963453");
            return;
        }
        super.onAttachedToWindow();
        // The animation runs only while the view is attached; the drawable ignores start when the
        // animation is already running.
        this.shimmerDrawable.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "92185e4bd8189e64505b5ea4b9f169b9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "92185e4bd8189e64505b5ea4b9f169b9");
            return;
        }
        super.onDetachedFromWindow();
        this.shimmerDrawable.stop();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "92ace9859035f5eb8dc96039263cb8a3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "92ace9859035f5eb8dc96039263cb8a3");
        } else if (this.shimmerEnabled && this.shimmerDrawable.isEnabled()) {
            // Flag 31 is Canvas.ALL_SAVE_FLAG. The separate layer holds only the children, so the
            // drawable's blend mode acts on them alone. Children are drawn before the drawable
            // because SRC_ATOP needs existing pixels to paint over. Restoring then composites the
            // layer back onto the canvas.
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), null, 31);
            super.dispatchDraw(canvas);
            this.shimmerDrawable.draw(canvas);
            canvas.restoreToCount(saveLayer);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public final boolean verifyDrawable(@NonNull Drawable drawable) {
        Object[] objArr = {drawable};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f72b809ca9fa3b56e3a8c16896ce43be",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "f72b809ca9fa3b56e3a8c16896ce43be")).booleanValue();
        }
        // View checks this before acting on a drawable's invalidation. Without the shimmerDrawable
        // match, its invalidateSelf calls would be ignored and the band would stop moving.
        return super.verifyDrawable(drawable) || drawable == this.shimmerDrawable;
    }
}
