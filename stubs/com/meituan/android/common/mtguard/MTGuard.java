// Stand-in for the security SDK's entry (MTGuard): records the first launch time when set up
// and starts the SDK's device collectors (call state, screen captures) once.
package com.meituan.android.common.mtguard;

import android.content.Context;

public class MTGuard {
    public static volatile long sFirstLaunchTime;

    public static void init(Context context) {
        if (sFirstLaunchTime == 0) {
            sFirstLaunchTime = System.currentTimeMillis();
            new com.meituan.android.common.mtguard.collect.CollectorManager(context).start();
        }
    }
}
