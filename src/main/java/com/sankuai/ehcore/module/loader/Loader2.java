/*
 * Holds a loader's run flags in its controller: enabled starts true and can be toggled, stopped
 * starts false and stop only ever sets it, with no way back. LoaderState just carries a loader
 * reference.
 */
package com.sankuai.ehcore.module.loader;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A page-resource loader and its controller (running / stopped, enabled / disabled).
 */
public class Loader2 {
    public final Controller controller = new Controller();

    public static class Controller {
        /**
         * volatile so a flag written on one thread is seen by loader tasks running on others.
         */
        private volatile boolean enabled = true;
        private volatile boolean stopped;

        public void stop() {
            stopped = true;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isStopped() {
            return stopped;
        }
    }

    /** A loader handed to the loader tasks. */
    public static class LoaderState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final Loader2 loader;

        public LoaderState(Loader2 loader) {
            this.loader = loader;
        }
    }
}
