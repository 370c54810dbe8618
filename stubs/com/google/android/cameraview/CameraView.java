/*
 * Stand-in for the camera-view library's CameraView (com.google.android.cameraview), a camera
 * device host. There is no camera on this host: the stand-in "device" opens when started, and a
 * picture is a JPEG of a frame the size of the view (at the chosen aspect ratio) showing a flat
 * grey scene, brighter with the flash on. Members keep the library's shrunk names where the app
 * calls them so: a() start, a(cb)/b(cb) add/remove callback, h.i() take picture, h.b() stop.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CameraView extends View {
    /** Told when the camera opens, closes and when a picture is ready (on the main thread). */
    public abstract static class Callback {
        public void a(CameraView cameraView) {
        }

        public void b(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    /** The camera device behind the view. */
    public final class Device {
        /** Takes a picture; ignored while the camera is closed. */
        public void i() {
            if (!opened) {
                return;
            }
            final byte[] jpeg = capture();
            main.post(() -> {
                for (Callback cb : new ArrayList<>(callbacks)) {
                    cb.onPictureTaken(CameraView.this, jpeg);
                }
            });
        }

        /** Stops the camera. */
        public void b() {
            if (opened) {
                opened = false;
                for (Callback cb : new ArrayList<>(callbacks)) {
                    cb.b(CameraView.this);
                }
            }
        }
    }

    public final Device h = new Device();
    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean opened;
    private int flash;
    private AspectRatio aspectRatio = AspectRatio.of(4, 3);

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts (opens) the camera. */
    public void a() {
        if (!opened) {
            opened = true;
            for (Callback cb : new ArrayList<>(callbacks)) {
                cb.a(this);
            }
        }
    }

    public void a(Callback callback) {
        callbacks.add(callback);
    }

    public void b(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFlash() {
        return flash;
    }

    public Set<AspectRatio> getSupportedAspectRatios() {
        return new LinkedHashSet<>(Arrays.asList(AspectRatio.of(4, 3), AspectRatio.of(16, 9)));
    }

    public void setAspectRatio(AspectRatio ratio) {
        if (ratio != null) {
            aspectRatio = ratio;
        }
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    private byte[] capture() {
        int w = Math.max(getWidth(), 320);
        int hgt = Math.max(1, w * aspectRatio.b / aspectRatio.a);
        Bitmap frame = Bitmap.createBitmap(w, hgt, Bitmap.Config.ARGB_8888);
        int grey = flash == 0 ? 0x80 : 0xC0;
        new Canvas(frame).drawColor(Color.rgb(grey, grey, grey));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        return out.toByteArray();
    }
}
