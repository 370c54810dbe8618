/*
 * Counts activities that are started and not yet stopped, through the app's lifecycle callbacks.
 * When that count falls to zero, so no activity is visible, it asks the listener to check the
 * network with argument 0. Only the start and stop callbacks act; the others do nothing.
 */
package com.meituan.qcs.android.perf.nettraffic.core.recordtrigger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.qcs.android.perf.nettraffic.core.NetworkChangeListener;

/** Records when the app goes to the background, besides the monitor's own schedule. */
public final class ScheduledRecordTrigger implements RecordTrigger {
    private int started;

    @Override
    public void register(Application application, final NetworkChangeListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
                // Clamping at zero stops a stop with no matching start from driving the count
                // negative, so the next start brings it back to 1.
                if (started <= 0) {
                    started = 0;
                    listener.checkNetwork(0);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
