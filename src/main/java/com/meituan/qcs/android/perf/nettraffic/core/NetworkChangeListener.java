package com.meituan.qcs.android.perf.nettraffic.core;

/** Told when the traffic so far should be recorded: after a network change, or when asked to check. */
public interface NetworkChangeListener {
    /** Records after delayMillis, under the network type now in use. */
    void updateNetworkType(long delayMillis);

    void checkNetwork(long delayMillis);
}
