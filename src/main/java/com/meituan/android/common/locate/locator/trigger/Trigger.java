package com.meituan.android.common.locate.locator.trigger;

/** A source of "locate again" events; started and stopped with its locator. */
public interface Trigger {
    void start();

    void stop();

    default void onResume() {
    }

    default void onPause() {
    }

    /** Re-reads the trigger's interval from the settings. */
    default void refreshInterval() {
    }
}
