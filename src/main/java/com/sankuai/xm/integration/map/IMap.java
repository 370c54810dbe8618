package com.sankuai.xm.integration.map;

import android.content.Context;

import com.sankuai.xm.integration.IIntegrable;

/** The host's map service: opens a map screen for the params. */
public interface IMap extends IIntegrable {
    void showMap(Context context, MapParams params);
}
