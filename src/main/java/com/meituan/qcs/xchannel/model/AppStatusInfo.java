/*
 * Holds the immutable app-status value, which is made through a fluent builder. String fields
 * default to empty, and type and timestamp default to 0. Extras keep insertion order, and each
 * build copies the extra map, so later puts on the builder don't reach a status that is already
 * built.
 */
package com.meituan.qcs.xchannel.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app-status message sent on the long link channel: who (driver), which order, when, and extras.
 */
public final class AppStatusInfo {
    /**
     * Holder of the nested types only; it is never instantiated.
     */
    private AppStatusInfo() {
    }

    public static final class AppStatus {
        private final String driverId;
        private final int type;
        private final String orderId;
        private final long timestamp;
        private final Map<String, String> extra;

        private AppStatus(Builder b) {
            this.driverId = b.driverId;
            this.type = b.type;
            this.orderId = b.orderId;
            this.timestamp = b.timestamp;
            this.extra = new LinkedHashMap<>(b.extra);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public String toString() {
            // Plain-text form, for example: driverId: d1 type: 2 orderId: o9 timestamp: 0 extra:
            // {k=v}.
            return "driverId: " + driverId + " type: " + type + " orderId: " + orderId
                    + " timestamp: " + timestamp + " extra: " + extra;
        }

        public static final class Builder {
            private String driverId = "";
            private int type;
            private String orderId = "";
            private long timestamp;
            private final Map<String, String> extra = new LinkedHashMap<>();

            /**
             * Rejects null with a NullPointerException so the field is never null. An empty string
             * is accepted.
             */
            public Builder setDriverId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                driverId = value;
                return this;
            }

            public Builder setType(int value) {
                type = value;
                return this;
            }

            /**
             * Same null rule as setDriverId.
             */
            public Builder setOrderId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                orderId = value;
                return this;
            }

            public Builder setTimestamp(long value) {
                timestamp = value;
                return this;
            }

            /**
             * A repeated key replaces the earlier value but keeps the key's first position in the
             * order.
             */
            public Builder putExtra(String key, String value) {
                if (key == null || value == null) {
                    throw new NullPointerException();
                }
                extra.put(key, value);
                return this;
            }

            /**
             * Checks nothing beyond what the setters check, so it gives the same status as
             * build().
             */
            public AppStatus buildPartial() {
                return new AppStatus(this);
            }

            /**
             * Can be called repeatedly. Each call takes a snapshot of the builder's current state.
             */
            public AppStatus build() {
                return new AppStatus(this);
            }
        }
    }
}
