/*
 * Turns telephony events into location triggers through a PhoneStateListener registered with
 * TelephonyManager for service state, cell location and signal strength. Service state and cell
 * location changes call listener.notifyChange(), while signal strength changes only go to
 * LocationProvider.onSignalStrengthChanged(). Each of the three callbacks keeps its own timestamp
 * and skips events that arrive sooner than its LocateConfig interval after the last accepted one.
 * start registers the listener asynchronously on TaskExecutor2, and stop unregisters it
 * synchronously. Both use the started flag under this object's lock, so a stop that wins the race
 * keeps the pending registration from happening.
 */
package com.meituan.android.common.locate.locator.trigger;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.meituan.android.common.locate.locator.trigger.TriggerManager.LocationTriggerListener;
import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.platform.sniffer.SnifferEvents.SnifferEvent;
import com.meituan.android.common.locate.provider.LocationProvider;
import com.meituan.android.common.locate.reporter.LocateConfig;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TaskExecutor2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * This class listens to cell state change events and notifies the listener.
 */
public final class CellTrigger implements Trigger {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CellTrigger ";
    LocationTriggerListener listener;
    private Context context;
    TelephonyManager telephonyManager;
    PhoneStateListener phoneStateListener;
    LocationProvider provider;
    private boolean started;
    /**
     * Each timestamp is an elapsedRealtime reading of the last accepted event of one kind. They
     * start at 0, so the first event of each kind passes unless the device has been up for less
     * than that kind's interval.
     */
    long lastServiceStateTime;
    long lastCellLocationTime;
    long lastSignalTime;

    public CellTrigger(@NonNull LocationTriggerListener listener, Context context) {
        if (PatchProxy.isSupport(new Object[]{listener, context}, this, changeQuickRedirect, false, "97a39809f6a37c43770d556aa13394c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener, context}, this, changeQuickRedirect, false, "97a39809f6a37c43770d556aa13394c4");
            return;
        }
        lastServiceStateTime = 0L;
        lastCellLocationTime = 0L;
        lastSignalTime = 0L;
        this.context = context;
        this.listener = listener;
        provider = LocationProvider.getInstance(context);
        // A Throwable here is only logged, so telephonyManager or phoneStateListener may stay
        // null; start and stop check both before use.
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new CellStateListener();
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Start listen to cell state events.
     */
    @Override
    public final void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3958892226cd1adb0878a66514587803", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3958892226cd1adb0878a66514587803");
            return;
        }
        // started is set before the task is queued, so the background task can tell whether stop
        // has run in the meantime.
        synchronized (this) {
            started = true;
        }
        // Registration happens off the calling thread, so start returns before the listener is
        // actually registered.
        TaskExecutor2.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "add01100ba892b41da5c5fed9973562e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "add01100ba892b41da5c5fed9973562e");
                    return;
                }
                try {
                    // Rechecking started under the same lock that stop takes means a stop that
                    // runs before this task leaves the listener unregistered, and a stop that runs
                    // after it removes what was registered.
                    synchronized (CellTrigger.this) {
                        if (started && phoneStateListener != null && telephonyManager != null)
                            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    }
                } catch (Exception e) {

                    LogUtils.log(getClass(), e);

                }
            }
        });

    }

    @Override
    public final void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bca0c81591d4fdf9599c664efdbb92f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bca0c81591d4fdf9599c664efdbb92f");
            return;
        }
        try {
            // LISTEN_NONE removes all three subscriptions, and the lock orders this against the
            // pending registration in start.
            synchronized (this) {
                started = false;
                if (telephonyManager != null && phoneStateListener != null)
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            LogUtils.d(TAG + "remove telephony exception : " + e.getMessage());
            LogUtils.log(getClass(), e);
        }

    }

    /**
     * Listener for cell state events, notifies the listener of service state and cell location changes.
     */
    final class CellStateListener extends PhoneStateListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CellStateListener() {
            if (PatchProxy.isSupport(new Object[]{CellTrigger.this}, this, changeQuickRedirect, false, "c12076613251b93ea691cbd6a5826cfa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{CellTrigger.this}, this, changeQuickRedirect, false, "c12076613251b93ea691cbd6a5826cfa");
            }
        }

        /**
         * Forwards a service state change to listener.notifyChange() unless one was accepted
         * within LocateConfig.serviceStateInterval. The super call runs for every event, throttled
         * or not.
         */
        @Override
        public final void onServiceStateChanged(ServiceState serviceState) {
            if (PatchProxy.isSupport(new Object[]{serviceState}, this, changeQuickRedirect, false, "13a691b75bd02a748d64aa37e3993beb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{serviceState}, this, changeQuickRedirect, false, "13a691b75bd02a748d64aa37e3993beb");
                return;
            }
            super.onServiceStateChanged(serviceState);
            //防止短时间内多次执行
            if (SystemClock.elapsedRealtime() - lastServiceStateTime < LocateConfig.getInstance().serviceStateInterval) return;
            LogUtils.d(TAG + "serviceStateChanged notifyChange");
            listener.notifyChange();
            Sniffer.report(new SnifferEvent("sniffer_module_trigger_entrance", "CellTrigger_onServiceStateChanged"));
            // The window is measured from this accepted event. With an interval of 5000 ms and an
            // accepted event at 12000, one at 15000 is dropped, and one at 17000 passes and
            // restarts the window.
            lastServiceStateTime = SystemClock.elapsedRealtime();
        }

        /**
         * Uses the same throttle as service state but with its own timestamp and
         * cellLocationInterval, so a service state event does not hold back a cell location event.
         */
        @Override
        public final void onCellLocationChanged(CellLocation cellLocation) {
            if (PatchProxy.isSupport(new Object[]{cellLocation}, this, changeQuickRedirect, false, "6da7eeef2dcb3ee36a25696b24c29a12", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{cellLocation}, this, changeQuickRedirect, false, "6da7eeef2dcb3ee36a25696b24c29a12");
                return;
            }
            super.onCellLocationChanged(cellLocation);
            //防止短时间内多次执行
            if (SystemClock.elapsedRealtime() -  lastCellLocationTime < LocateConfig.getInstance().cellLocationInterval) return;
            LogUtils.d(TAG + "cellLocationChanged notifyChange");
            listener.notifyChange();
            Sniffer.report(new SnifferEvent("sniffer_module_trigger_entrance", "CellTrigger_onCellLocationChanged"));
            lastCellLocationTime = SystemClock.elapsedRealtime();
        }


        /**
         * Signal strength changes never reach listener. An accepted one only reports a sniffer
         * event and tells LocationProvider through onSignalStrengthChanged.
         */
        @Override
        public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
            if (PatchProxy.isSupport(new Object[]{signalStrength}, this, changeQuickRedirect, false, "df3a441bf8bf051a6b9ada6c6ec86ba4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{signalStrength}, this, changeQuickRedirect, false, "df3a441bf8bf051a6b9ada6c6ec86ba4");
                return;
            }
            super.onSignalStrengthsChanged(signalStrength);
            //防止短时间内多次执行
            if (SystemClock.elapsedRealtime() -  lastSignalTime < LocateConfig.getInstance().signalStrengthInterval) return;
            Sniffer.report(new SnifferEvent("sniffer_module_trigger_entrance", "CellTrigger_onSignalStrengthsChanged"));
            // The stamp is taken before provider is called, so the window starts even if that call
            // throws.
            lastSignalTime = SystemClock.elapsedRealtime();
            provider.onSignalStrengthChanged();
            LogUtils.d(TAG + "signalStrengthChanged");
        }
    }


}
