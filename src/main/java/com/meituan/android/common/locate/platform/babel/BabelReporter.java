/*
 * Lazily creates one process-wide reporter that sends a named session's timing map to BabelLogger
 * as one log entry. getInstance creates the instance and initialises BabelLogger with the given
 * context once, under a class lock with double-checked null tests on the volatile field.
 * peekInstance returns the instance without creating it, so it gives null until getInstance has
 * run.
 */
package com.meituan.android.common.locate.platform.babel;

import android.content.Context;

import com.meituan.android.common.babel.BabelLogger;
import com.meituan.android.common.kitefly.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

public class BabelReporter {
    public static ChangeQuickRedirect quickRedirect;
    private static volatile BabelReporter instance;
    private static final String babelToken = "YOUR_BABEL_TOKEN";

    public static BabelReporter getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "dbc5c1c36a40b166f767a81c3083606e", 4611686018427387904L)) {
            return (BabelReporter) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "dbc5c1c36a40b166f767a81c3083606e");
        }
        if (instance == null) {
            synchronized (BabelReporter.class) {
                if (instance == null) {
                    instance = new BabelReporter();
                    // Only the first caller's context reaches BabelLogger.init; contexts passed
                    // later are ignored.
                    BabelLogger.init(context);
                }
            }
        }
        return instance;
    }

    /**
     * Never creates the instance or initialises BabelLogger, unlike getInstance.
     */
    public static BabelReporter peekInstance() {
        return instance;
    }

    public final void report(String sessionName, ConcurrentHashMap<String, Object> timings) {
        if (PatchProxy.isSupport(new Object[]{sessionName, timings}, this, quickRedirect, false, "7275ef651c9ad411c14b779fe2096b31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sessionName, timings}, this, quickRedirect, false, "7275ef651c9ad411c14b779fe2096b31");
            return;
        }
        // The session name serves as both the log type and its tag, the timings become the
        // optional fields, and the class token is attached.
        BabelLogger.log(new Log.Builder(sessionName).tag(sessionName).optional(timings).token(babelToken).build());
    }
}
