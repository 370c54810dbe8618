package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface ad {

    // Integer.MIN_VALUE, the same value p and s pass for both width and height.
    int d = Integer.MIN_VALUE;

    /**
     * Callback when an image has been successfully loaded.
     */
    void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    /**
     * Callback indicating the image could not be successfully loaded.
     */
    void onBitmapFailed(Drawable errorDrawable);

    /**
     * Callback invoked before the image is loaded.
     */
    void onPrepareLoad(Drawable placeHolderDrawable);

}
