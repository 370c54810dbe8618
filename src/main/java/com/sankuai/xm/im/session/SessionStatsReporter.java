/*
 * Sends one monitoring event named "get_all_session" for a fetch of all sessions, putting the
 * caller's time, session count and channel into a map under "time", "count" and "chid". The static
 * reportAllSessionStats keeps no state, so each call builds a fresh map.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.monitor.report.sample.AudioConfig;
import com.sankuai.xm.monitor.report.sample.CrashReport;
import com.sankuai.xm.monitor.report.sample.SampleInterval;

import java.util.HashMap;

public final class SessionStatsReporter {
    public static ChangeQuickRedirect patchRedirect;

    public static void reportAllSessionStats(long time, int count, short channel) {
        Object[] objArr = new Object[]{new Long(time), Integer.valueOf(count), Short.valueOf(channel)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f4b98a48473d89d5ed5c593361f45596", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f4b98a48473d89d5ed5c593361f45596");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("time", Long.valueOf(time));
        map.put("count", Integer.valueOf(count));
        map.put("chid", Short.valueOf(channel));
        // The event name is passed twice, along with false, the default CrashReport strategy and a
        // SampleInterval of 60000L.
        AudioConfig.report("get_all_session", "get_all_session", map, false, CrashReport.defaultStrategy(), SampleInterval.of(60000L));
    }
}
