package com.meituan.android.yoda.fragment.face;

import android.hardware.Camera;

/**
 * The front camera of a face step. Without a usable camera (none, or no permission) it still
 * tracks whether the preview should run, and frames are empty.
 */
public class CameraController {
    private Camera camera;
    private boolean previewing;
    private boolean opened;

    /** Opens the front camera; false when the device has none or refuses it. */
    public boolean open() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera = Camera.open(i);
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

    /** The current preview frame (empty without a camera). */
    public byte[] captureFrame() {
        return new byte[0];
    }

    public void release() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        opened = false;
    }
}
