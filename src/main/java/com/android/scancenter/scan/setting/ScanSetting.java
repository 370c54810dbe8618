/*
 * Holds one immutable scan request built through a builder. The builder takes the options in its
 * constructor, and the caller sets tag, scanMode and reportOptions on its public fields. build()
 * then copies all four into the setting's final fields.
 */
package com.android.scancenter.scan.setting;

/**
 * One scan request: who asks (tag), the scan mode (1 balanced, 2 low latency, 3 hardware batch,
 * otherwise low power), its options and how results are reported.
 */
public final class ScanSetting {
    public final String tag;
    public final int mode;
    public final ScanOptions options;
    public final ReportOptions reportOptions;

    /**
     * Only references are copied, so the setting shares its options and reportOptions objects with
     * the builder, while later assignments to the builder's fields leave a built setting
     * unchanged.
     */
    ScanSetting(Builder builder) {
        this.tag = builder.tag;
        this.mode = builder.scanMode;
        this.options = builder.options;
        this.reportOptions = builder.reportOptions;
    }

    public static final class ReportOptions {
        public final boolean batch;
        public final int maxResults;

        ReportOptions(boolean batch, int maxResults) {
            this.batch = batch;
            this.maxResults = maxResults;
        }

        public static ReportOptions create(boolean batch, int maxResults) {
            return new ReportOptions(batch, maxResults);
        }
    }

    public static final class Builder {
        final ScanOptions options;
        public ReportOptions reportOptions;
        public String tag;
        public int scanMode;

        /**
         * Fields left unset stay at their defaults: tag and reportOptions are null and scanMode is
         * 0.
         */
        public Builder(ScanOptions options) {
            this.options = options;
        }

        public ScanSetting build() {
            return new ScanSetting(this);
        }
    }
}
