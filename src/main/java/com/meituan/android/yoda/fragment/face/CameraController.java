package com.meituan.android.yoda.fragment.face;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/**
 * The front camera of a face step: keeps the latest preview frame. Without a usable camera (none,
 * or no permission) it still tracks whether the preview should run, and frames are empty.
 */
public class CameraController {
    private Camera camera;
    private SurfaceTexture texture;
    private boolean previewing;
    private boolean opened;
    private byte[] frame = new byte[0];

    /** Opens the front camera; false when the device has none or refuses it. */
    public boolean open() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera = Camera.open(i);
                    camera.setPreviewCallback((data, device) -> frame = data);
                    break;
                }
            }
        } catch (RuntimeException e) {
            camera = null;
        }
        opened = camera != null;
        return opened;
    }

    public boolean isOpened() {
        return opened;
    }

    public void startPreview() {
        if (camera != null) {
            try {
                if (texture == null) {
                    texture = new SurfaceTexture(0);
                }
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                // frames stay empty without a preview target
            }
            camera.startPreview();
        }
        previewing = true;
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** The latest preview frame (empty without a camera or before its first frame). */
    public byte[] captureFrame() {
        return frame;
    }

    public void release() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
        opened = false;
    }
}
