/*
 * Decides whether an event of a given type is sampled, using settings pushed through the Horn
 * "babel" callback. init stores the Context and registers ConfigCallback, which fills the static
 * configs map and pickup. getSampleThreshold reads that map to produce a threshold out of
 * FULL_SAMPLE, and shouldSample and getSampleRate both derive from it. Until an update arrives,
 * and for types with no entry, every call samples.
 */
package com.meituan.android.common.kitefly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.AnyThread;

import com.meituan.android.common.horn.Horn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.RetryPolicy;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class KiteFlyConfig {

    public static ChangeQuickRedirect quickRedirect;

    private static final int FULL_SAMPLE = 10000; // 万分比
    @SuppressLint("StaticFieldLeak")
    private static volatile KiteFlyConfig instance;
    static final Random random = new Random();
    Context context;
    private ExceptionListener errorReporter;
    /**
     * Shared across threads: ConfigCallback writes it on updates, and getSampleThreshold reads it
     * from any thread.
     */
    private static Map<String, FlyConfig> configs = new ConcurrentHashMap<>();
    private static String pickup;

    public static ExceptionListener getErrorReporter(KiteFlyConfig config) {
        return config.errorReporter;
    }

    public static Map<String, FlyConfig> getConfigs() {
        return configs;
    }

    public static String getPickup() {
        return pickup;
    }

    public static String setPickup(String pickup) {
        KiteFlyConfig.pickup = pickup;
        return pickup;
    }

    public KiteFlyConfig() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fd0243c24dc4f45ef970e76a21cfbcd9", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fd0243c24dc4f45ef970e76a21cfbcd9");
            return;
        }
        errorReporter = new ExceptionListener("KiteFlyConfigError", 2, 2000L);
    }

    /**
     * getSampleThreshold uses the stored context to look up the current process name for blacklist
     * checks.
     */
    public final void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "7b36278a8d62508aa42b769b29708d0d", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "7b36278a8d62508aa42b769b29708d0d");
            return;
        }
        this.context = context;
        registerCallback();
    }

    public static KiteFlyConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "74c3140cf7e16ff6bb0aa13ea9e44cb8", 5188146770730811392L)) {
            return (KiteFlyConfig) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "74c3140cf7e16ff6bb0aa13ea9e44cb8");
        }
        if (instance == null) {
            synchronized (KiteFlyConfig.class) {
                if (instance == null) {
                    instance = new KiteFlyConfig();
                }
            }
        }
        return instance;
    }

    private void registerCallback() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3fc7a7180dca4a0ffe908aa362da0d88", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3fc7a7180dca4a0ffe908aa362da0d88");
            return;
        }
        Horn.register("babel", new ConfigCallback(this));
    }

    /**
     * Draws uniformly from 0 to 9999, so a threshold of 2500 passes about a quarter of calls;
     * 10000 always passes and 0 never does.
     */
    @AnyThread
    public final boolean shouldSample(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, quickRedirect, false, "5924a19d4d89c5614409c68ea9dcf5bd", 5188146770730811392L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{type}, this, quickRedirect, false, "5924a19d4d89c5614409c68ea9dcf5bd");
        }
        int sampleThreshold = getSampleThreshold(type);
        return random.nextInt(FULL_SAMPLE) < sampleThreshold;
    }

    /**
     * Gives the same threshold as a fraction, so 2500 becomes 0.25.
     */
    public final double getSampleRate(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, quickRedirect, false, "fcd65ab0cad0fc3b6767aad776efd7c2", 5188146770730811392L)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{type}, this, quickRedirect, false, "fcd65ab0cad0fc3b6767aad776efd7c2");
        }
        int sampleThreshold = getSampleThreshold(type);
        return (double) sampleThreshold / FULL_SAMPLE;
    }

    /**
     * Checks run in this order. No entry or no direct block gives FULL_SAMPLE. Toggle off, or the
     * current process in the blacklist, gives 0. User type gives all or nothing from
     * userSamplerate. Count type returns countSamplerate unchanged as a per-ten-thousand
     * threshold, so 500 samples about 5%. Any other samplerate_type gives FULL_SAMPLE.
     */
    int getSampleThreshold(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, quickRedirect, false, "6804e1c4121404aec5491ed53fddb163", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{type}, this, quickRedirect, false, "6804e1c4121404aec5491ed53fddb163");
        }
        if (KiteFlyConfig.configs == null) return FULL_SAMPLE;
        FlyConfig flyConfig = KiteFlyConfig.configs.get(type);
        if (flyConfig == null) return FULL_SAMPLE;
        FlyConfig.DirectConfig directConfig = flyConfig.direct;
        if (directConfig == null) return FULL_SAMPLE;
        if (!directConfig.toggle) return 0;

        String currentProcess = RetryPolicy.getCurrentProcessName(context);
        if (directConfig.processBlacklist.contains(currentProcess))
            return 0;

        if (directConfig.samplerateType == KiteFlyConstants.SAMPLE_TYPE_USER) {
            return directConfig.userSamplerate ? FULL_SAMPLE : 0;
        } else if (directConfig.samplerateType == KiteFlyConstants.SAMPLE_TYPE_COUNT) {
            // Not clamped: values at or above 10000 always sample, and values at or below 0 never
            // do.
            return directConfig.countSamplerate;
        }
        return FULL_SAMPLE;
    }
}
