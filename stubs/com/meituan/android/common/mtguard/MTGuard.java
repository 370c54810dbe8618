// Stand-in for the security SDK's entry (MTGuard): records the first launch time when set up.
package com.meituan.android.common.mtguard;

import android.content.Context;

public class MTGuard {
    public static volatile long sFirstLaunchTime;

    public static void init(Context context) {
        if (sFirstLaunchTime == 0) {
            sFirstLaunchTime = System.currentTimeMillis();
        }
    }
}
