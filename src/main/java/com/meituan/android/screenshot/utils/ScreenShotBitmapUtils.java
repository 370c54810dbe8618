package com.meituan.android.screenshot.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;

/** Bitmap work of the screenshot screen. */
public final class ScreenShotBitmapUtils {
    private ScreenShotBitmapUtils() {
    }

    /** Scales the bitmap to fit inside width x height, keeping its aspect ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** A copy of the bitmap where each blockSize x blockSize square takes the colour of its centre. */
    public static Bitmap createMosaicBitmap(Bitmap source, int blockSize) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int by = 0; by < h; by += blockSize) {
            for (int bx = 0; bx < w; bx += blockSize) {
                int cx = Math.min(bx + blockSize / 2, w - 1);
                int cy = Math.min(by + blockSize / 2, h - 1);
                int color = pixels[cy * w + cx];
                for (int y = by; y < Math.min(by + blockSize, h); y++) {
                    for (int x = bx; x < Math.min(bx + blockSize, w); x++) {
                        pixels[y * w + x] = color;
                    }
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** JPEG of the bitmap, scaled down first so that its longer side is at most maxSize. */
    public static ByteArrayOutputStream compressBitmap(Bitmap bitmap, int maxSize) {
        Bitmap scaled = bitmap;
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSize) {
            scaled = scaleBitmap(bitmap, maxSize, maxSize);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out;
    }

    /** What the view draws, as a bitmap of its size. */
    public static Bitmap createViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
