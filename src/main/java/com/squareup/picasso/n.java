package com.squareup.picasso;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A {@link Drawable} that can also be animated by being started and stopped.
 */
@SuppressWarnings("WeakerAccess")
public abstract class n extends Drawable implements Animatable {
    /**
     * Passed to {@link #a(int)} when a drawable should be looped continuously.
     */
    public static final int e = -1;
    public static final int f = 0;

    /**
     * g calls this before start(), passing n.e unless it was built with another count.
     */
    public abstract void a(int loopCount);

    /**
     * When this returns true, g skips the square-ratio wrapping.
     */
    public abstract boolean a();
}
