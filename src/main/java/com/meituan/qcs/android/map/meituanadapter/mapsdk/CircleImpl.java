/*
 * Holds an in-house SDK Circle: remove goes straight to the SDK, and getOriginalObj returns the
 * circle itself, which MapConverter.toElementList collects when the camera is fitted.
 */
package com.meituan.qcs.android.map.meituanadapter.mapsdk;

import com.meituan.qcs.android.map.interfaces.CircleOverlay;

import com.sankuai.meituan.mapsdk.maps.model.Circle;

/** A QcsMap circle over the in-house map SDK's circle. */
final class CircleImpl implements CircleOverlay {
    private final MeituanMapImpl map;
    private final Circle circle;

    CircleImpl(MeituanMapImpl map, Circle circle) {
        this.map = map;
        this.circle = circle;
    }

    @Override
    public void remove() {
        circle.remove();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getOriginalObj() {
        // An unchecked cast, so the caller's T must be Circle or one of its supertypes, or the
        // assignment throws ClassCastException.
        return (T) circle;
    }
}
