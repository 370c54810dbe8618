/*
 * Handles anomalous-traffic callbacks from the metrics library against a remotely configured
 * megabyte limit. When that limit is positive, sizes above it are logged as an overstep and also
 * sent as a pv4 event carrying the driver id, and smaller sizes are logged as normal.
 */
package com.meituan.qcs.r.android.metrics;

import com.meituan.metrics.traffic.TrafficListener;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.android.report.ReportCenter;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 异常流量上报：超过配置阈值（MB）时额外上报
 */
public final class TrafficReporter implements TrafficListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAnomalousTraffic(long size, String time) {//anomalous_traffic_size
        if (PatchProxy.isSupport(new Object[] {new Long(size), time}, this, changeQuickRedirect, false, "b49dad218acab3a1c6e3c62fa6a81fbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {new Long(size), time}, this, changeQuickRedirect, false, "b49dad218acab3a1c6e3c62fa6a81fbd");
            return;
        }
        // Limit in MB. It stays 0 if the config is missing or reading it throws, which skips all
        // logging below.
        int thread = 0;
        try {
            RemoteConfig config = ConfigManager.getInstance().getConfig();
            if (config != null) {
                thread = config.trafficSnifferThreshold;
            }
        } catch (Exception e) {
        }
        // The driver id is read before the limit check, so DriverManager must hold a driver even
        // when the limit disables reporting.
        String perfKey = DriverManager.getInstance().getDriver().getDriverId();
        StringBuilder msg = new StringBuilder();
        msg.append(" anomalous_traffic_size: ").append(size).append(" date: ").append(time).append(" userid: ").append(perfKey);

        if(thread <= 0 ) return;

        // MB to bytes in long arithmetic: a limit of 5 gives 5*1024*1024 = 5,242,880, so 5,242,881
        // bytes counts as an overstep. The 1024L operand keeps the product from overflowing int.
        if (size > thread*1024L*1024L) {
            CarrierLogger.log("qcs_r_traffic", "qcs_r_traffic_info_overstep", msg.toString());
            ReportCenter.getInstance().pv4("qcs_r_android_traffic", 100099, "userid:" + perfKey);
        } else {
            CarrierLogger.log("qcs_r_traffic", "qcs_r_traffic_info_normal", msg.toString());
        }
    }
}
