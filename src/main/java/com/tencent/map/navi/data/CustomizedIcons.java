package com.tencent.map.navi.data;

import android.graphics.Bitmap;

/**
 * Icons the app puts on the navigation map instead of the defaults: the car (normal and weak
 * GPS) and the compass (day and night).
 */
public class CustomizedIcons {
    public Bitmap carIcon;
    public Bitmap carIconForWeakGps;
    public Bitmap compassIconForDay;
    public Bitmap compassIconForNight;
}
