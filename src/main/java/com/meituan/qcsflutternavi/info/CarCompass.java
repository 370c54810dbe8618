package com.meituan.qcsflutternavi.info;

/** The compass drawn around the car. */
public final class CarCompass extends PointImageOptions {
}
