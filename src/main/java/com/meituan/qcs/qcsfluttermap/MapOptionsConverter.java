package com.meituan.qcs.qcsfluttermap;

import com.meituan.qcs.android.map.ModelHolder;

/** Turns the creation options of a map platform view into what the map views take. */
public final class MapOptionsConverter {
    private MapOptionsConverter() {
    }

    /** The options carry no traffic style, so the holder stays empty and the SDK's own colours apply. */
    public static ModelHolder toModelHolder(Object options) {
        return new ModelHolder();
    }
}
