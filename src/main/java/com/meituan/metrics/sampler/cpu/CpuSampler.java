/*
 * Accumulates CPU readings for one page into a running average and a maximum, and writes both as
 * JSON metrics when the event is serialized. CpuMonitor creates instances, calls addSample once
 * per reading and passes finished samplers to MetricsCache as events.
 */
package com.meituan.metrics.sampler.cpu;

import com.meituan.android.common.metricx.utils.MetricxLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.metrics.sampler.BaseSampler;
import com.meituan.metrics.util.MetricJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpuSampler extends BaseSampler {
    public static ChangeQuickRedirect cpuSamplerRedirect;
    /**
     * Mean of all samples so far; package-visible so ProcessCpuSampler can report it.
     */
    double avgCpu;
    /**
     * Largest sample seen; starts at 0.0, so it stays 0.0 if no sample is above zero.
     */
    public double maxCpu;
    private String pageName;
    private int sampleCount;

    /**
     * Leaves pageName null; ProcessCpuSampler's constructor runs through this one.
     */
    public CpuSampler() {
    }

    public CpuSampler(String pageName) {
        Object[] objArr = {pageName};
        ChangeQuickRedirect changeQuickRedirect = cpuSamplerRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        } else {
            this.pageName = pageName;
        }
    }

    public final void addSample(double cpuUsage) {
        Object[] objArr = {new Double(cpuUsage)};
        ChangeQuickRedirect changeQuickRedirect = cpuSamplerRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        double previousAvg = this.avgCpu;
        int count = this.sampleCount;
        // running average over all samples so far
        this.avgCpu = ((previousAvg * count) + cpuUsage) / (count + 1);
        if (this.maxCpu < cpuUsage) {
            this.maxCpu = cpuUsage;
        }
        this.sampleCount++;
        MetricxLogger.getInstance().log("CpuEvent ", toString());
    }

    public final double getAvgCpu() {
        return this.avgCpu;
    }

    public final int getSampleCount() {
        return this.sampleCount;
    }

    public final double getMaxCpu() {
        return this.maxCpu;
    }

    @Override // com.meituan.metrics.model.ExceptionListener
    public final String getPageName() {
        return this.pageName;
    }

    @Override // com.meituan.metrics.model.ExceptionListener
    public final double getCurrentCpu() {
        // Returns the average, not the latest reading.
        return this.avgCpu;
    }

    @Override // com.meituan.metrics.model.ExceptionListener
    public void writeJson(JSONObject json) throws JSONException {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = cpuSamplerRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        JSONArray metrics = new JSONArray();
        JSONObject tags = new JSONObject();
        tags.put("pageName", this.pageName);
        // Both metrics share the pageName tag and the inherited extra map; values keep at most two
        // decimals, so 12.3456 becomes "12.35" and 25.0 becomes "25".
        JSONObject avgMetric = MetricJsonUtils.buildMetric("mobile.cpu.avg", format.format(this.avgCpu), tags, this.extra);
        JSONObject maxMetric = MetricJsonUtils.buildMetric("mobile.cpu.max", format.format(this.maxCpu), tags, this.extra);
        metrics.put(avgMetric);
        metrics.put(maxMetric);
        json.put("metrics", metrics);
    }

    @Override // com.meituan.metrics.sampler.BaseSampler, com.meituan.metrics.model.ExceptionListener
    public String getMetricName() {
        return "mobile.cpu.v2";
    }

    @Deprecated
    public final String getAvgMetricName() {
        return "mobile.cpu.avg";
    }
}
