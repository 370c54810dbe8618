package com.meituan.qcs.android.perf.nettraffic.core.recordtrigger;

import android.app.Application;

import com.meituan.qcs.android.perf.nettraffic.core.NetworkChangeListener;

/** Something that makes the monitor record its traffic. */
public interface RecordTrigger {
    void register(Application application, NetworkChangeListener listener);
}
