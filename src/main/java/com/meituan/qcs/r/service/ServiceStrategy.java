package com.meituan.qcs.r.service;

import android.app.Service;

/**
 * How the on-road service shows itself in one driver state: its foreground notification.
 */
public interface ServiceStrategy {
    void startForeground(Service service);

    void stopForeground(Service service);
}
