package com.meituan.qcs.r.module.knb.model;

/**
 * A page's chooseImage arguments: "camera" or else the gallery as source, and for the camera a
 * custom camera type (-1: none) and its JSON config.
 */
public class ImageChooseParam {
    public String sourceType;
    public int customCameraType = -1;
    public String customCameraConfig;
}
