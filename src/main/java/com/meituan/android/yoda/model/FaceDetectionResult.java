package com.meituan.android.yoda.model;

/**
 * One face picture taken during a face verification: the action the user did and the JPEG data.
 */
public class FaceDetectionResult {
    public final String action;
    public final byte[] image;

    public FaceDetectionResult(String action, byte[] image) {
        this.action = action;
        this.image = image;
    }
}
