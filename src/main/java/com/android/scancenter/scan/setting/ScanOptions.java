package com.android.scancenter.scan.setting;

import com.android.scancenter.scan.fliter.DeviceFilterChain;

/**
 * Per-scan options: how long a scan runs, how devices are queued and reported.
 */
public final class ScanOptions {
    /** Milliseconds after which the scan stops by itself; 0 or less never. */
    public final long timeout;
    /** Milliseconds between two reports of a hardware batch scan. */
    public final long period;
    public final boolean continuousScan;
    public int queueSize;
    public boolean ignoreDuplicates;
    public boolean notifyOnDevice;
    /** Lets batch mode run although the adapter reports no hardware batching. */
    public boolean batchSupported;
    /** Built on the first device seen by the scanner. */
    public DeviceFilterChain filterChain;

    ScanOptions(Builder builder) {
        this.timeout = builder.timeout;
        this.period = builder.period;
        this.continuousScan = builder.continuousScan;
        this.queueSize = builder.queueSize;
        this.ignoreDuplicates = builder.ignoreDuplicates;
        this.notifyOnDevice = builder.notifyOnDevice;
        this.batchSupported = builder.batchSupported;
    }

    public static final class Builder {
        long timeout;
        long period;
        public boolean continuousScan;
        public int queueSize;
        public boolean ignoreDuplicates;
        public boolean notifyOnDevice;
        public boolean batchSupported;

        public Builder setScanTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setScanPeriod(long period) {
            this.period = period;
            return this;
        }

        public ScanOptions build() {
            return new ScanOptions(this);
        }
    }
}
