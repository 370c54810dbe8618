/*
 * Paints an animated diagonal highlight band over whatever was drawn beneath it, used as a loading
 * shimmer. The constructor merges the shimmer config from HornConfig with the page's JsonElement
 * and applies duration, band width, angle, colors, stops and blend mode from the result. It then
 * builds an endless 0→1 ValueAnimator, and invalidateOnUpdate lets an animator update ask the
 * drawable's callback to redraw. Nothing is painted until onBoundsChange has run with a non-zero
 * size, because only that path builds the LinearGradient shader. Each frame, draw rotates and
 * slides the shader by the animated fraction and fills the bounds with it.
 */
package com.sankuai.ehcore.skeleton.shimmer;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.util.ColorUtils;
import com.sankuai.ehcore.util.JsonUtils;

import java.util.Map;

public final class ShimmerDrawable
        extends Drawable {
    /**
     * Every method first asks PatchProxy.isSupport with this field. When it answers true,
     * PatchProxy.accessDispatch runs in place of the body and its result is returned; otherwise
     * the body below runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fallback composition code handed to JsonUtils.getInt in applyComposition; toPorterDuffMode
     * maps 10 to DST_ATOP.
     */
    public static final int DEFAULT_COMPOSITION = 10;

    /**
     * Gradient colors, paired index by index with positions; applyColors replaces the whole array,
     * never single entries.
     */
    public int[] colors;

    /**
     * Gradient stops from 0 to 1. updateShader uses them only when their count equals the color
     * count, so a config that changes colors without steps can silently drop them.
     */
    public float[] positions;

    private ValueAnimator.AnimatorUpdateListener updateListener;

    private Paint paint;

    /**
     * Always anchored at 0,0 with the current bounds' size, so draw fills the drawable's local
     * area whatever its offset in the host.
     */
    private Rect shimmerBounds;

    private Matrix matrix;

    /**
     * Runs 0→1 over duration ms and repeats forever; draw reads its fraction to place the band,
     * and isRunning reports its started state.
     */
    public ValueAnimator animator;

    /**
     * Fraction of the bounds width spanned by one gradient cycle; 0.5 on a 400 px bounds gives a
     * 200 px gradient.
     */
    private float widthRatio;

    /**
     * Milliseconds for one sweep across the bounds.
     */
    private int duration;

    /**
     * Rotation in degrees applied to the shader around the bounds' center.
     */
    private float angle;

    /**
     * Raw page config, kept so isEnabled can read its "enabled" key on every call.
     */
    JsonElement config;

    public ShimmerDrawable(JsonElement jsonElement) {
        Object[] objArr = {jsonElement};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b4d1bc8c1591f22e9eeefdc5ed3aea1c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "b4d1bc8c1591f22e9eeefdc5ed3aea1c");
            return;
        }
        // Created first so the animator built at the end of the constructor has a listener to
        // attach.
        this.updateListener = AnimUpdateListener.create(this);

        this.paint = new Paint();
        this.shimmerBounds = new Rect();
        this.matrix = new Matrix();

        // These values survive only when neither config exists; once applyConfig runs, a missing
        // key falls back to that method's own default (2500 ms for "d", not 1800).
        this.widthRatio = 0.5f;
        this.duration = 1800;
        this.angle = 30.0f;
        this.colors = new int[]{16777215, 1358954495, 1358954495, 16777215};
        this.positions = new float[]{0.0f, 0.4f, 0.6f, 1.0f};

        this.config = jsonElement;
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "caf2f4e8e156994f3c2cc9a73e559ce5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, patchRedirect, false, "caf2f4e8e156994f3c2cc9a73e559ce5");
        } else {
            // Same steps as initPaint: SRC_ATOP keeps the band only where the canvas already holds
            // pixels, so it shows on the skeleton shapes and not on empty space.
            this.paint.setAntiAlias(true);
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        }
        // With both configs null, applyConfig is skipped and the field defaults above stay in
        // force.
        if (HornConfig.getShimmerConfig() != null || jsonElement != null) {
            // The page's own config overrides the remote one key by key.
            Map<String, JsonElement> merged = JsonUtils.toMap(HornConfig.getShimmerConfig());
            merged.putAll(JsonUtils.toMap(jsonElement));
            applyConfig(merged);
        }
        Object[] objArr3 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = patchRedirect;
        if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "5e17f28dd13274391bfebe3ae61a0a91",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr3, this, patchRedirect, false, "5e17f28dd13274391bfebe3ae61a0a91");
            return;
        }
        // Same steps as resetAnimator. No animator exists yet during construction, so wasStarted
        // stays false and the new animator is left idle until start() runs it.
        boolean wasStarted = false;
        if (this.animator != null) {
            boolean isStarted = this.animator.isStarted();
            this.animator.cancel();
            this.animator.removeAllUpdateListeners();
            wasStarted = isStarted;
        }
        this.animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        // ValueAnimator rejects negative durations, so a negative configured duration becomes 0
        // here.
        this.animator.setDuration((long) (this.duration < 0 ? 0 : this.duration));
        this.animator.addUpdateListener(this.updateListener);
        if (wasStarted) {
            this.animator.start();
        }
    }

    /**
     * Static so an update listener can hold the drawable and forward each tick; invalidateSelf
     * reaches the host through the callback, which ShimmerView sets to itself.
     */
    public static void invalidateOnUpdate(ShimmerDrawable drawable, ValueAnimator valueAnimator) {
        Object[] objArr = {drawable, valueAnimator};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "37320eb8f0e9afd178086b09cd55ecba",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "37320eb8f0e9afd178086b09cd55ecba");
            return;
        }
        drawable.invalidateSelf();
    }

    private void applyConfig(Map<String, JsonElement> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2b6328d648b9bcb2de9e0dec0a2f88e3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "2b6328d648b9bcb2de9e0dec0a2f88e3");
            return;
        }
        // Each key is read from the merged map, so a page value wins over the HornConfig value; an
        // unreadable or absent key takes the default passed here.
        this.duration = JsonUtils.getInt(map.get("d"), 2500);
        this.widthRatio = JsonUtils.getFloat(map.get("width"), 0.5f);
        this.angle = JsonUtils.getFloat(map.get("agl"), 30.0f);

        // Colors and stops are stored now, but the shader is built from them only in updateShader,
        // so they first appear after the next bounds change.
        applyColors(map);
        applyComposition(map);
    }

    private void initPaint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "caf2f4e8e156994f3c2cc9a73e559ce5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "caf2f4e8e156994f3c2cc9a73e559ce5");
            return;
        }
        // Anti-aliasing smooths the rotated gradient edges; SRC_ATOP is the blend mode in use
        // until applyComposition replaces it.
        this.paint.setAntiAlias(true);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public final void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b3764304de9e21e36e2cac880086b7d6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "b3764304de9e21e36e2cac880086b7d6");
        } else if (this.animator != null && !isRunning() && getCallback() != null) {
            this.animator.start();
        }
    }

    public final void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b37d536d1c4fcf64d7e1249bc0b66217",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "b37d536d1c4fcf64d7e1249bc0b66217");
            return;
        }
        // Cancelling stops further updates; resetAnimator and start can bring the animation back
        // later.
        if (this.animator != null && isRunning()) {
            this.animator.cancel();
        }
    }

    public final boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dd4c3fbee8662529147e8c38d16d4b9f",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "dd4c3fbee8662529147e8c38d16d4b9f")).booleanValue();
        } else if (JsonUtils
                .getBoolean(JsonUtils.getMember(HornConfig.getShimmerConfig(), "enabled"), true) && JsonUtils.getBoolean(JsonUtils.getMember(this.config, "enabled"), true)) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isRunning() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5c4b16053fe517e645f2dbb02f70aea4",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "5c4b16053fe517e645f2dbb02f70aea4")).booleanValue();
        }
        // isStarted rather than isRunning on the animator, so a started animator still counts as
        // running during any start delay.
        return this.animator != null && this.animator.isStarted();
    }

    public final void setDuration(int duration) {
        Object[] objArr = {duration};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a281be2ffb9c5c005f38835458243f43",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "a281be2ffb9c5c005f38835458243f43");
            return;
        }
        // Callers must pass a non-negative value. Unlike resetAnimator there is no clamp, and
        // ValueAnimator.setDuration throws on negative input.
        this.duration = duration;
        if(this.animator!=null)
        this.animator.setDuration((long) this.duration);
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        Object[] objArr = {rect};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9eacb5dd722205a9614ad1c9b71d33ac",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "9eacb5dd722205a9614ad1c9b71d33ac");
            return;
        }
        super.onBoundsChange(rect);
        // The gradient width depends on the bounds width (width × widthRatio), so the shader is
        // rebuilt on every size change.
        this.shimmerBounds.set(0, 0, rect.width(), rect.height());
        updateShader();
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8e82f17376d3541235258fa8b966c9c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "d8e82f17376d3541235258fa8b966c9c");
            return;
        } else if (this.paint.getShader() != null) {
            // Worked example for 400×100 bounds: tan 20° ≈ 0.364, so height ≈ 36.4, width ≈ 436.4
            // and startOffset ≈ −72.8. At fraction 0.5 the offset is −72.8 + (436.4 + 72.8) × 0.5
            // ≈ 181.8.
            float tan = (float) Math.tan(Math.toRadians(20.0d));
            float width = ((float) this.shimmerBounds.width()) + (((float) this.shimmerBounds.height()) * tan);
            float height = tan * ((float) this.shimmerBounds.height());
            float animatedFraction = this.animator != null ? this.animator.getAnimatedFraction() : 0.0f;
            float startOffset = -2.0f * height;

            // Sweep offset interpolated between the start and end positions by the animation progress
            Object[] objArr2 = {Float.valueOf(startOffset), Float.valueOf(width), Float.valueOf(animatedFraction)};
            ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
            float offset = ((Float) (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "22bdbd06ebd94dd1ab9ddd6d791855aa", 4611686018427387904L) ? PatchProxy.accessDispatch(objArr2, this, patchRedirect, false,
                    "22bdbd06ebd94dd1ab9ddd6d791855aa") : Float.valueOf(startOffset + ((width - startOffset) * animatedFraction)))).floatValue();
            // Rotation comes first and the translation after it, so the band slides straight along
            // x after being tilted around the center. Only the shader moves; the rectangle filled
            // stays fixed.
            this.matrix.reset();
            this.matrix.setRotate(this.angle, ((float) this.shimmerBounds.width()) / 2.0f, ((float) this.shimmerBounds.height()) / 2.0f);
            this.matrix.postTranslate(offset, 0.0f);
            this.paint.getShader().setLocalMatrix(this.matrix);
            // The paint's blend mode decides how the band mixes with what is already on the
            // canvas.
            canvas.drawRect(this.shimmerBounds, this.paint);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return -1;
    }

    /**
     * Rebuilds the animator with the current duration. Old listeners are removed so the discarded
     * animator no longer triggers redraws, and the running state carries over to the new animator.
     */
    private void resetAnimator() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5e17f28dd13274391bfebe3ae61a0a91",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "5e17f28dd13274391bfebe3ae61a0a91");
            return;
        }
        boolean wasStarted = false;
        if (this.animator != null) {
            boolean isStarted = this.animator.isStarted();
            this.animator.cancel();
            this.animator.removeAllUpdateListeners();
            wasStarted = isStarted;
        }
        this.animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setDuration((long) (this.duration < 0 ? 0 : this.duration));
        this.animator.addUpdateListener(this.updateListener);
        if (wasStarted) {
            this.animator.start();
        }
    }

    private void applyColors(Map<String, JsonElement> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5da77684b662d20ed750be7504d5e2a9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "5da77684b662d20ed750be7504d5e2a9");
            return;
        }
        // A missing, null or empty "colors" array leaves the current colors unchanged. Each entry
        // is parsed separately, and an unparsable entry gets the same fallback value the default
        // array uses at its two ends.
        if (map.containsKey("colors")) {
            String[] colorStrings = JsonUtils.fromJsonElement(map.get("colors"), String[].class);
            if (colorStrings != null && colorStrings.length > 0) {
                int[] parsedColors = new int[colorStrings.length];
                for (int i = 0; i < colorStrings.length; i++) {
                    parsedColors[i] = ColorUtils.parseColor(colorStrings[i], 16777215);
                }
                this.colors = parsedColors;
            }
        }
        // Steps are unboxed one by one into a primitive array for LinearGradient; a missing or
        // empty "steps" array keeps the current stops.
        if (map.containsKey("steps")) {
            Float[] steps = JsonUtils.fromJsonElement(map.get("steps"), Float[].class);
            if (steps != null && steps.length > 0) {
                float[] stepValues = new float[steps.length];
                for (int i = 0; i < steps.length; i++) {
                    stepValues[i] = steps[i];
                }
                this.positions = stepValues;
            }
        }
    }

    public final void applyComposition(Map<String, JsonElement> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eb98a27c2e8621ba15e924cba6f5ba26",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "eb98a27c2e8621ba15e924cba6f5ba26");
        } else if (map.containsKey("composition")) {
            // The paint keeps its SRC_ATOP mode when the key is absent. A present value goes
            // through toPorterDuffMode, with 10 (DST_ATOP) as the fallback given to getInt.
            this.paint.setXfermode(new PorterDuffXfermode(toPorterDuffMode(JsonUtils.getInt(map.get("composition"), 10))));
        }
    }

    private void updateShader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec4f5d8f9fb1eef65f55c6056553e207",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "ec4f5d8f9fb1eef65f55c6056553e207");
            return;
        }
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // With a zero width or height, the previous shader, or none, is kept and draw does nothing
        // new.
        if (width != 0 && height != 0) {
            // The gradient runs horizontally from x 0 to width × widthRatio, and CLAMP extends its
            // end colors beyond that range. Passing null stops spaces the colors evenly: three
            // colors sit at 0, 0.5 and 1.
            this.paint.setShader(new LinearGradient(0.0f, 0.0f, ((float) width) * this.widthRatio, 0.0f, this.colors, this.colors.length == this.positions.length ? this.positions : null, Shader.TileMode.CLAMP));
        }
    }

    public static PorterDuff.Mode toPorterDuffMode(int composition) {
        Object[] objArr = {Integer.valueOf(composition)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "05bd94cc888fa04e93491b455a48df54",
                4611686018427387904L)) {
            return (PorterDuff.Mode) PatchProxy.accessDispatch(objArr, null, patchRedirect, true,
                    "05bd94cc888fa04e93491b455a48df54");
        }
        // Maps the config's integer codes 1 to 17 onto Porter-Duff modes; for example, 9 gives
        // SRC_ATOP.
        switch (composition) {
            case 1:
                return PorterDuff.Mode.SRC;
            case DEFAULT_COMPOSITION /*10*/:
                return PorterDuff.Mode.DST_ATOP;
            case 11:
                return PorterDuff.Mode.XOR;
            case 12:
                return PorterDuff.Mode.ADD;
            case 13:
                return PorterDuff.Mode.MULTIPLY;
            case 14:
                return PorterDuff.Mode.SCREEN;
            case 15:
                return PorterDuff.Mode.OVERLAY;
            case 16:
                return PorterDuff.Mode.DARKEN;
            case 17:
                return PorterDuff.Mode.LIGHTEN;
            case 2:
                return PorterDuff.Mode.DST;
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 4:
                return PorterDuff.Mode.DST_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 6:
                return PorterDuff.Mode.DST_IN;
            case 7:
                return PorterDuff.Mode.SRC_OUT;
            case 8:
                return PorterDuff.Mode.DST_OUT;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            default:
                // Any other code, such as 0 or 18, gives CLEAR.
                return PorterDuff.Mode.CLEAR;
        }
    }

    private float lerp(float start, float end, float fraction) {
        Object[] objArr = {Float.valueOf(start), Float.valueOf(end), Float.valueOf(fraction)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "22bdbd06ebd94dd1ab9ddd6d791855aa",
                4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "22bdbd06ebd94dd1ab9ddd6d791855aa")).floatValue();
        }
        // Linear interpolation: fraction 0 returns start, 1 returns end, and 0.25 between 0 and
        // 100 gives 25.
        return start + ((end - start) * fraction);
    }
}
