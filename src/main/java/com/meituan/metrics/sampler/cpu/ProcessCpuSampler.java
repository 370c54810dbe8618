/*
 * Process-wide variant of CpuSampler: it keeps the inherited running average and maximum but
 * reports only the average, tagged by process name instead of page name. CpuMonitor creates it
 * from the current process name and feeds it every reading while it is running.
 */
package com.meituan.metrics.sampler.cpu;

import com.meituan.metrics.util.MetricJsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessCpuSampler extends CpuSampler {
    public static ChangeQuickRedirect processSamplerRedirect;
    public String processName;

    /**
     * The implicit no-arg parent constructor runs first, so pageName stays null.
     */
    public ProcessCpuSampler(String processName) {
        Object[] objArr = {processName};
        ChangeQuickRedirect changeQuickRedirect = processSamplerRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        } else {
            this.processName = processName;
        }
    }

    public final String getProcessName() {
        return this.processName;
    }

    @Override // com.meituan.metrics.sampler.cpu.CpuSampler, com.meituan.metrics.model.ExceptionListener
    public final void writeJson(JSONObject json) throws JSONException {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = processSamplerRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        // Unlike the parent, this emits one metric; maxCpu is tracked but not written.
        JSONArray metrics = new JSONArray();
        JSONObject tags = new JSONObject();
        tags.put("processName", this.processName);
        metrics.put(MetricJsonUtils.buildMetric("mobile.process.cpu", format.format(this.avgCpu), tags, this.extra));
        json.put("metrics", metrics);
    }

    @Override // com.meituan.metrics.sampler.cpu.CpuSampler, com.meituan.metrics.sampler.BaseSampler, com.meituan.metrics.model.ExceptionListener
    public final String getMetricName() {
        return "mobile.process.cpu";
    }
}
