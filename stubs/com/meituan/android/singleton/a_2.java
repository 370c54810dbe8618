// Stand-in for the app-singleton library's context holder under its shipped short name: b is the
// application context, set by whoever starts first (the sign-in setup) and read by the rest.
package com.meituan.android.singleton;

import android.content.Context;

public final class a_2 {
    public static Context b;
}
