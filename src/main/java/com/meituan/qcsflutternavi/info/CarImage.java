package com.meituan.qcsflutternavi.info;

/** The car icon. */
public final class CarImage extends PointImageOptions {
}
