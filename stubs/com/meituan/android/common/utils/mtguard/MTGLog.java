// Stand-in for the security SDK's logger (MTGLog): writes its errors to the system log.
package com.meituan.android.common.utils.mtguard;

public class MTGLog {
    public static class MTGuardLog {
        public static void error(Throwable t) {
            android.util.Log.e("MTGuard", String.valueOf(t), t);
        }
    }
}
