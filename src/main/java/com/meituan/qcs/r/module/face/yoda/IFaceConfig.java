package com.meituan.qcs.r.module.face.yoda;

/**
 * The app's settings for face verification (given to FaceInit at start).
 */
public interface IFaceConfig {
}
