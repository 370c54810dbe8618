// Stand-in for the metrics SDK's (metricx) debug logger: joins the given parts with spaces and
// writes them to the system log.
package com.meituan.android.common.metricx.utils;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(p);
        }
        android.util.Log.d("metricx", sb.toString());
    }
}
