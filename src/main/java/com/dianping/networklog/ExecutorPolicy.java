package com.dianping.networklog;

/** Whether a network-log task runs on the shared log thread or on its own. */
public interface ExecutorPolicy {
    boolean serial();

    enum ExecutorOption implements ExecutorPolicy {
        DEFAULT(true), PARALLEL(false);

        private final boolean serial;

        ExecutorOption(boolean serial) {
            this.serial = serial;
        }

        @Override
        public boolean serial() {
            return serial;
        }
    }
}
