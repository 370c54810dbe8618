/*
 * Builds a map-marker view from an inflated layout holding an image and a text, optionally drawn
 * over a bitmap background. Callers set the background icon, the side image, the text style and
 * the offset; onMeasure and onLayout then read the stored icon and offset fields. With an icon,
 * the view takes the bitmap's exact size; without one, it falls back to the measure spec. Every
 * method first asks PatchProxy.isSupport and, when that returns true, hands its arguments to
 * accessDispatch and returns without running its own body.
 */
package com.meituan.qcs.qcsfluttermap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.android.map.interfaces.LocationMarkerIcon;
import com.meituan.qcs.qcsfluttermap.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CustomMarkerView extends FrameLayout {

    /**
     * Static, so one value is passed to the PatchProxy checks of every instance and method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View contentView;
    private ImageView imageView;
    private TextView textView;
    /**
     * Bitmap from setIcon; while non-null it fixes the measured size and is the base that
     * setOffset scales its fractions against.
     */
    private Bitmap icon;
    /**
     * Pixel offsets added to each child's centred position in onLayout; they are truncated to int
     * there.
     */
    private double offsetX = 0;
    private double offsetY = 0;

    public CustomMarkerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d94331e32f1842ad0158fde1c4e0f538", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d94331e32f1842ad0158fde1c4e0f538");
            return;
        }
        this.context = context;
        initView();
    }

    public CustomMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "90ca38ee84263ec973c18d98caccdb57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "90ca38ee84263ec973c18d98caccdb57");
            return;
        }
        this.context = context;
        initView();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "197d1d96a9d87e3ba2400d7ccce3b92d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "197d1d96a9d87e3ba2400d7ccce3b92d");
            return;
        }
        // Children are measured first so that onLayout can read their measured sizes, even though
        // this view's own size does not depend on them.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;

        // The bitmap size wins over the parent's spec: a 120x60 icon gives a 120x60 view whatever
        // the parent allows.
        if (icon != null) {
            width = icon.getWidth();
            height = icon.getHeight();

            setMeasuredDimension(width, height);
        } else {
            // Without an icon, the size comes from the spec, or from the suggested minimum when
            // the spec is UNSPECIFIED.
            width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

            setMeasuredDimension(width, height);
        }
    }

    // Centers every visible child, shifted by the current offset.
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{changed, left, top, right, bottom}, this, changeQuickRedirect, false, "bc061a08de2fa1a308e4f0928ca524f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{changed, left, top, right, bottom}, this, changeQuickRedirect, false, "bc061a08de2fa1a308e4f0928ca524f4");
            return;
        }
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Example: a view 120 wide, a child 80 wide and offsetX 12 give childLeft = 60 -
                // 40 + 12 = 32; the integer halving drops odd pixels.
                final int childLeft = (right - left) / 2 - child.getMeasuredWidth() / 2 + (int) offsetX;
                final int childTop = (bottom - top) / 2 - child.getMeasuredHeight() / 2 + (int) offsetY;
                child.layout(childLeft, childTop,
                        childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
            }
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dde8195dfec7daea0e6bfbe2b38574a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dde8195dfec7daea0e6bfbe2b38574a");
            return;
        }
        // With attachToRoot true, the layout's views become children of this frame and the
        // returned root is this view, so findChildView searches this view's own tree.
        contentView = LayoutInflater.from(context).inflate(R.layout.custom_marker, this, true);
        imageView = findChildView(R.id.custom_markerview_image);
        textView = findChildView(R.id.custom_markerview_text);
    }

    public final void setIcon(LocationMarkerIcon icon) {
        if (PatchProxy.isSupport(new Object[]{icon}, this, changeQuickRedirect, false, "a2488bd9791f5ae47e2173d03f1666d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{icon}, this, changeQuickRedirect, false, "a2488bd9791f5ae47e2173d03f1666d9");
            return;
        }
        // A null icon keeps the previous bitmap and background rather than clearing them.
        if (null == icon) {
            return;
        }
        // The same bitmap is stored for sizing and painted as the background, so the background
        // fills the view exactly when measured from it.
        this.icon = icon.getBitmap(getContext());
        setBackground(new BitmapDrawable(this.icon));
    }

    public final void setLeftImageView(LocationMarkerIcon icon) {
        if (PatchProxy.isSupport(new Object[]{icon}, this, changeQuickRedirect, false, "56ff97179502ca0945aa9a9fafb042c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{icon}, this, changeQuickRedirect, false, "56ff97179502ca0945aa9a9fafb042c5");
            return;
        }
        // GONE, not INVISIBLE, so onLayout skips the image and no space is kept for it.
        if (null == icon) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(icon.getBitmap(getContext()));
    }

    public final void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "1fce3e54c7fb60bc18df388ac834450a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "1fce3e54c7fb60bc18df388ac834450a");
            return;
        }
        textView.setText(text);
    }

    public final void setTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "65a40ea4f288451fd4e1270e4f767d10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "65a40ea4f288451fd4e1270e4f767d10");
            return;
        }
        textView.setTextColor(color);
    }

    public final void setTextSize(float textSize) {
        if (PatchProxy.isSupport(new Object[]{textSize}, this, changeQuickRedirect, false, "e45721a8bb89805affa5d545e31fb359", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textSize}, this, changeQuickRedirect, false, "e45721a8bb89805affa5d545e31fb359");
            return;
        }
        // The size is in pixels and the cast drops the fraction, so 14.7 becomes 14.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
    }

    public final void setSpacing(float spacing) {
        if (PatchProxy.isSupport(new Object[]{spacing}, this, changeQuickRedirect, false, "ece71d1a73a58dd45f94cc052970f9b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{spacing}, this, changeQuickRedirect, false, "ece71d1a73a58dd45f94cc052970f9b1");
            return;
        }
        // Spacing is applied as the image view's right padding; its left, top and bottom padding
        // are kept as they were.
        imageView.setPadding(imageView.getPaddingLeft(), imageView.getPaddingTop(),
                (int) spacing, imageView.getPaddingBottom());
    }

    // Offsets are fractions of the icon size (or of the measured size without an icon); -1 leaves them unchanged.
    public final void setOffset(float offsetX, float offsetY) {
        if (PatchProxy.isSupport(new Object[]{offsetX, offsetY}, this, changeQuickRedirect, false, "58e4043ef943686261b893125609b284", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{offsetX, offsetY}, this, changeQuickRedirect, false, "58e4043ef943686261b893125609b284");
            return;
        }
        // Both values must differ from -1 for either to be applied; (0.1, -1) changes nothing.
        // With a 120x60 icon, (0.1, -0.5) gives offsetX 12 and offsetY -30 pixels.
        if (Float.compare(offsetX, -1f) != 0 && Float.compare(offsetY, -1f) != 0) {
            // Without an icon, the measured size is used, which stays 0 until the view has been
            // measured, so an earlier call yields zero offsets.
            if (null == icon) {
                this.offsetX = offsetX * getMeasuredWidth();
                this.offsetY = offsetY * getMeasuredHeight();
            } else {
                this.offsetX = offsetX * icon.getWidth();
                this.offsetY = offsetY * icon.getHeight();
            }
        }
    }

    private <T extends View> T findChildView(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "200c5a5fdf9c6d712b1b804a44e71fde", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "200c5a5fdf9c6d712b1b804a44e71fde");
        }
        // The cast is unchecked, so a caller asking for the wrong view type gets a
        // ClassCastException where the result is assigned, not here.
        return (T) contentView.findViewById(id);
    }
}
