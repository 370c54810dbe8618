package com.dianping.networklog;

/** How often a failed request of the network log is tried again. */
public interface RetryPolicy {
    int maxRetries();

    enum PolicyOption implements RetryPolicy {
        DEFAULT(2), NONE(0);

        private final int retries;

        PolicyOption(int retries) {
            this.retries = retries;
        }

        @Override
        public int maxRetries() {
            return retries;
        }
    }
}
