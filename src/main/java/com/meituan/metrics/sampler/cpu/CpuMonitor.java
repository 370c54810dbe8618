/*
 * Drives periodic CPU sampling: each sample() call reads one usage value from a version-specific
 * reader and feeds it to up to three kinds of CpuSampler sinks. These are the sampler for the
 * current Activity, one whole-process sampler, and any samplers started by page name. Activity
 * samplers are opened in onPageStart and queued to MetricsCache in onPageStop; named samplers
 * follow startPageSampler/stopPageSampler pairs keyed by page name. The last good reading is kept
 * for getCpuUsage, and a failing reader sets a disabled flag that stops all later reads by this
 * monitor.
 */
package com.meituan.metrics.sampler.cpu;

import android.app.Activity;

import com.meituan.android.common.metricx.helpers.PageNameHelper;
import com.meituan.crashreporter.ExceptionReporter;
import com.meituan.metrics.cache.MetricsCache;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.config.PageSampleConfigManager;
import com.meituan.metrics.lifecycle.BaseConfig;
import com.meituan.metrics.util.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CpuMonitor implements com.meituan.metrics.sampler.AudioSource {
    public static ChangeQuickRedirect redirect;
    /**
     * Sampler for the Activity between onPageStart and onPageStop; null when none is running or
     * the page is not configured for CPU sampling.
     */
    private CpuSampler activeSampler;
    /**
     * Most recent non-negative reading; forced to 0.0 when a page without CPU sampling starts.
     */
    private double cpuUsage;
    private ExceptionHandler cpuReader;
    /**
     * Only the constructor clears this and only sample() sets it, so once set every later sample()
     * call returns without reading.
     */
    private boolean disabled;
    public ProcessCpuSampler processSampler;
    /**
     * Named samplers keyed by page name; each receives every reading until stopPageSampler reports
     * and removes it.
     */
    public ConcurrentHashMap<String, CpuSampler> pageSamplers;

    public CpuMonitor(boolean sampleProcess) {
        Object[] objArr = {new Byte(sampleProcess ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        // When PatchProxy reports a redirect for this method, the call is forwarded through
        // accessDispatch and the body below is skipped; the other guarded methods follow the same
        // pattern.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        this.disabled = false;
        this.pageSamplers = new ConcurrentHashMap<>();
        // sample() and onPageStop both do nothing while this reader is null.
        this.cpuReader = CpuSamplerFactory.create();
        if (sampleProcess) {
            startProcessSampler();
        }
    }

    public final void startProcessSampler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        } else if (this.processSampler == null) {
            this.processSampler = new ProcessCpuSampler(ProcessUtils.getCurrentProcessName());
            this.processSampler.appState = BaseConfig.getInstance().appState;
        }
    }

    public final void stopProcessSampler() {
        // Drops the sampler without reporting it, so its samples are lost.
        this.processSampler = null;
    }

    public final ProcessCpuSampler getProcessSampler() {
        return this.processSampler;
    }

    public final void restartProcessSampler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        } else if (this.processSampler != null) {
            this.processSampler = new ProcessCpuSampler(ProcessUtils.getCurrentProcessName());
            this.processSampler.appState = BaseConfig.getInstance().appState;
        }
    }

    @Override // com.meituan.metrics.sampler.AudioSource
    public final void onPageStart(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        String pageName = ActivityUtils.getPageName(activity, PageNameHelper.getInstance().pageNameProvider);
        boolean pageEnabled = MetricsConfigManager.getInstance().isPageEnabled(pageName);
        // CPU sampling needs both the page-level CPU switch and the general page switch; otherwise
        // the reading and any unreported Activity sampler are cleared.
        if (!PageSampleConfigManager.getInstance().isCpuEnabled(pageName) || !pageEnabled) {
            this.cpuUsage = 0.0d;
            this.activeSampler = null;
            return;
        }
        // Overwrites any sampler from a previous page that was never stopped, so that sampler is
        // not reported.
        this.activeSampler = new CpuSampler(pageName);
        this.activeSampler.type = 2;
        this.activeSampler.appState = BaseConfig.getInstance().appState;
        this.activeSampler.pageState = BaseConfig.getInstance().pageState;
    }

    @Override // com.meituan.metrics.sampler.AudioSource
    public final void onPageStop(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        } else if (this.activeSampler != null && this.cpuReader != null) {
            // Tags are read from the Activity at stop time; the sampler is then queued as an event
            // and released so later readings do not reach it.
            this.activeSampler.tags = ActivityUtils.getPageTags(activity, "");
            MetricsCache.getInstance().addEvent(this.activeSampler);
            this.activeSampler = null;
        }
    }

    @Override // com.meituan.metrics.sampler.AudioSource
    public final void sample() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        } else if (!this.disabled && this.cpuReader != null) {
            // Skips the read entirely when no sampler would receive the value.
            if (this.activeSampler != null || this.processSampler != null || this.pageSamplers.size() != 0) {
                try {
                    // One reading per call is shared by every active sampler, so all of them get
                    // the same value for this tick.
                    double usage = this.cpuReader.readCpuUsage();
                    if (usage >= 0.0d) {
                        this.cpuUsage = usage;
                        if (this.activeSampler != null) {
                            this.activeSampler.addSample(this.cpuUsage);
                        }
                        if (this.processSampler != null) {
                            this.processSampler.addSample(this.cpuUsage);
                        }
                        if (this.pageSamplers.size() > 0) {
                            for (CpuSampler cpuSampler : this.pageSamplers.values()) {
                                cpuSampler.addSample(this.cpuUsage);
                            }
                            return;
                        }
                        return;
                    }
                    // a negative reading means CPU usage cannot be read on this device
                    this.disabled = true;
                } catch (Throwable th) {
                    // A missing stat file is treated as permanent and disables sampling; other
                    // errors are reported and the next call tries again.
                    if (th instanceof FileNotFoundException) {
                        this.disabled = true;
                    }
                    ExceptionReporter.report(th, 1, "metrics_cpu_sampler", false);
                }
            }
        }
    }

    @Override // com.meituan.metrics.sampler.AudioSource
    public final double getCpuUsage() {
        return this.cpuUsage;
    }

    public final void startPageSampler(String pageName) {
        Object[] objArr = {pageName};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        // Unlike the Activity sampler, no pageState is copied, and put overwrites an existing
        // sampler of the same name, discarding its samples unreported.
        CpuSampler cpuSampler = new CpuSampler(pageName);
        cpuSampler.type = 2;
        cpuSampler.appState = BaseConfig.getInstance().appState;
        this.pageSamplers.put(pageName, cpuSampler);
    }

    public final void stopPageSampler(String pageName, Map<String, Object> tags) {
        Object[] objArr = {pageName, tags};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        } else if (this.pageSamplers.containsKey(pageName)) {
            CpuSampler cpuSampler = this.pageSamplers.get(pageName);
            // Null tags become an empty HashMap so the reported event always carries a tag map.
            if (tags == null) {
                tags = new HashMap();
            }
            cpuSampler.tags = tags;
            MetricsCache.getInstance().addEvent(cpuSampler);
            this.pageSamplers.remove(pageName);
        }
    }
}
