/*
 * Decodes an app resource into a Bitmap with BitmapFactory and wraps it in the QcsMap
 * BitmapDescriptor.
 */
package com.meituan.qcs.android.map.factory;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.meituan.qcs.android.map.model.BitmapDescriptor;

/** Makes map images from the app's resources. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(Context context, int resId) {
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded, and the
        // descriptor is then built around null.
        return new BitmapDescriptor(BitmapFactory.decodeResource(context.getResources(), resId));
    }
}
