package com.meituan.android.yoda;

import com.meituan.android.yoda.model.FaceDetectionResult;

/**
 * Gets the face pictures of a passed face verification.
 */
public interface YodaFaceDetectionResponseListener {
    void onFaceDetectionResponse(FaceDetectionResult[] results);
}
