package com.sankuai.xm.monitor.report.sample;

/** At most one report of a name per this many milliseconds. */
public final class SampleInterval {
    public final long millis;

    private SampleInterval(long millis) {
        this.millis = millis;
    }

    public static SampleInterval of(long millis) {
        return new SampleInterval(millis);
    }
}
