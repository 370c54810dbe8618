package com.meituan.qcsflutternavi.info;

/** An image Dart sends as base64 bytes. */
public class PointImageOptions {
    public byte[] image;

    @Override
    public String toString() {
        return "image: " + (image == null ? "null" : image.length + " bytes");
    }
}
