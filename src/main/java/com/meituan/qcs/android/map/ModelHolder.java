/*
 * Mutable holder for one TrafficStyle, reachable through the public field or the accessors, and
 * null until set.
 */
package com.meituan.qcs.android.map;

import com.meituan.qcs.android.map.model.TrafficStyle;

public class ModelHolder {

    public TrafficStyle model;

    public final TrafficStyle getModel() {
        return model;
    }

    public final void setModel(final TrafficStyle model) {
        this.model = model;
    }
}
