package com.meituan.android.common.kitefly;

import java.util.HashMap;
import java.util.Map;

/**
 * One report record: free text (details), its tag, the channel it goes to, a numeric value, extra
 * fields and the token of the reporting app. Built with Log.Builder.
 */
public class Log {
    public final String details;
    public final String tag;
    public final String reportChannel;
    public final double value;
    public final Map<String, Object> optional;
    public final String token;

    Log(Builder builder) {
        this.details = builder.details;
        this.tag = builder.tag;
        this.reportChannel = builder.reportChannel;
        this.value = builder.value;
        this.optional = builder.optional;
        this.token = builder.token;
    }

    /** Options that, with tag, sub-tag, extra and label, tell two kinds of report apart (see KiteflyKey). */
    public static class LogOptions {
        public Boolean enabled = false;
        public Boolean debug = false;
    }

    public static class Builder {
        private final String details;
        private String tag = "default";
        private String reportChannel = "";
        private double value;
        private Map<String, Object> optional = new HashMap<>();
        private String token;

        public Builder(String details) {
            this.details = details;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder reportChannel(String reportChannel) {
            this.reportChannel = reportChannel;
            return this;
        }

        public Builder value(double value) {
            this.value = value;
            return this;
        }

        public Builder optional(Map<String, Object> optional) {
            this.optional = optional == null ? new HashMap<String, Object>() : new HashMap<>(optional);
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Log build() {
            return new Log(this);
        }
    }
}
