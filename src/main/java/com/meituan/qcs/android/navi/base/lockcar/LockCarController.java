package com.meituan.qcs.android.navi.base.lockcar;

import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.android.navi.base.callback.LockCarListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the navigation camera locked on the car. When the driver moves the map the car is unlocked,
 * and while locking is enabled it locks again after the timeout. Listeners hear each change.
 */
public class LockCarController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LockCarListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable lockTask = () -> setLocked(true);
    private boolean lockCarFlag = true;
    private long lockCarTimeout = 6000L;
    private boolean locked = true;

    public void setLockCarFlag(boolean lockCarFlag) {
        this.lockCarFlag = lockCarFlag;
        if (!lockCarFlag) {
            handler.removeCallbacks(lockTask);
        }
    }

    public void setLockCarTimeout(long timeout) {
        this.lockCarTimeout = timeout;
    }

    public long getLockCarTimeout() {
        return lockCarTimeout;
    }

    public boolean isLockCarActive() {
        return locked;
    }

    /** Locks after the delay (at once for 0 or less), if locking is enabled. */
    public void lockCar(long delayMillis) {
        handler.removeCallbacks(lockTask);
        if (!lockCarFlag) {
            return;
        }
        if (delayMillis <= 0) {
            setLocked(true);
        } else {
            handler.postDelayed(lockTask, delayMillis);
        }
    }

    public void unlockCar() {
        handler.removeCallbacks(lockTask);
        setLocked(false);
    }

    /** A new map mode starts the lock timeout again while the car is unlocked. */
    public void onMapModeChanged() {
        if (!locked) {
            lockCar(lockCarTimeout);
        }
    }

    public void addListener(LockCarListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LockCarListener listener) {
        listeners.remove(listener);
    }

    private void setLocked(boolean value) {
        if (locked == value) {
            return;
        }
        locked = value;
        for (LockCarListener listener : listeners) {
            listener.onLockCarChanged(value);
        }
    }
}
