// Stand-in for the Glide image loader's memory cache calls (the library is not on the build).
// The app holds no Glide cache here, so clearing and trimming just record the last level.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private static final Glide INSTANCE = new Glide();
    private int lastTrimLevel = -1;

    public static Glide get(Context context) {
        return INSTANCE;
    }

    public void clearMemory() {
        lastTrimLevel = Integer.MAX_VALUE;
    }

    public void trimMemory(int level) {
        lastTrimLevel = level;
    }
}
