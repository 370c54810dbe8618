/*
 * Samples the device's radio signal readings on demand and watches call-state changes, passing
 * work between the caller's thread, the main looper and the DFPTask executor. getSignalStrength
 * clears a one-slot queue and posts a signal-strength listener registration to the main looper. It
 * then blocks up to one second on the queue. The listener's callback builds a JSON snapshot on the
 * executor and offers it into that slot, and a posted unregister follows. start separately
 * registers a call-state listener whose callbacks each run NBridge.main3 on the executor, and
 * getInstance hands out one shared instance built from the context of its first call.
 */
package com.meituan.android.common.mtguard.collect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.meituan.android.common.dfingerprint.DFPTask;
import com.meituan.android.common.mtguard.NBridge;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PhoneCollector {

    /**
     * Set by the Robust patch library; when PatchProxy.isSupport finds a patch for a method, that
     * method dispatches to it and skips its own body, here and in the nested classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Argument passed to NBridge.main3 on each call-state change.
     */
    private static final int CALL_STATE_INDEX = 0xff;
    /**
     * Bounds, in seconds, both the caller's wait in getSignalStrength and the listener's wait to
     * offer a sample.
     */
    private static final int TIME_OUT_IN_SEC = 1;

    /**
     * Replaced on each register; unregister removes whichever listener is stored here when its
     * posted task runs.
     */
    private PhoneStateListener mSignalStrengthListener;
    private PhoneStateListener mCallStateListener;
    private Context mContext;
    /**
     * Last result of getSignalStrength: null after a timed-out poll, which is returned as an empty
     * string, and left unchanged when the SIM is absent.
     */
    private String mSignalStrength;
    /**
     * Main-looper handler; every listen call goes through it, so registration and removal run in
     * post order on one thread.
     */
    private Handler mHandler;
    private TelephonyManager mManager;
    /**
     * Capacity one, so at most one JSON sample waits for the caller; later samples block in offer
     * until the slot frees or one second passes.
     */
    private LinkedBlockingQueue<String> mBlockingQueue;

    private static volatile PhoneCollector sInstance;

    /**
     * Fetches TelephonyManager once; if the lookup yields null, start, getSignalStrength, register
     * and unregister all skip their telephony work.
     */
    public PhoneCollector(Context context){
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "952d425c0ea63a0aa91c2ef7fa6f9f4b", 5188146770730811392L)){
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "952d425c0ea63a0aa91c2ef7fa6f9f4b");
            return;
        }

        mSignalStrength = "";
        mBlockingQueue = new LinkedBlockingQueue<>(1);
        mContext = context;
        mManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking over the volatile sInstance: the unlocked check avoids the lock once
     * the instance exists, and the locked check stops two racing threads from each building one.
     * The context argument is ignored after the first call.
     */
    public static PhoneCollector getInstance(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6a973381dc31145a62d862a61aab927d", 5188146770730811392L)){
            return (PhoneCollector) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6a973381dc31145a62d862a61aab927d");
        }

        if (sInstance == null) {
            synchronized (PhoneCollector.class) {
                if (sInstance == null) {
                    sInstance = new PhoneCollector(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Posts the call-state registration to the main looper and returns at once; each call creates
     * a new CallStateListener and stores it in mCallStateListener.
     */
    public void start(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7042777e5cf3d5d862ea09f8ad224497", 5188146770730811392L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7042777e5cf3d5d862ea09f8ad224497");
            return;
        }

        try {
            if (mManager != null) {
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2813e3fe6cf2dc48f4c98f29a51c80e6", 5188146770730811392L)){
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2813e3fe6cf2dc48f4c98f29a51c80e6");
                            return;
                        }

                        mCallStateListener = new CallStateListener();
                        mManager.listen(mCallStateListener,
                                PhoneStateListener.LISTEN_CALL_STATE);
                    }
                });
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Blocks the calling thread for up to one second. It must not run on the main thread: the
     * registration it posts there could not run until poll gave up, so the call would always time
     * out.
     */
    public String getSignalStrength(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ed290d9b2002b26ed4088f9d1363427", 5188146770730811392L)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ed290d9b2002b26ed4088f9d1363427");
        }

        // With no SIM the radio query is skipped and the previous cached value is returned, or an
        // empty string if none was ever read.
        if (mManager != null && mManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            try {
                // Drops any sample left from an earlier call whose offer landed after that call's
                // poll timed out, so the value read next comes from this registration.
                mBlockingQueue.clear();
                register();
                // Returns null after one second with no sample; a callback arriving at 1.2 s is
                // too late here, and its sample is cleared at the start of the next call.
                mSignalStrength = mBlockingQueue.poll(TIME_OUT_IN_SEC, TimeUnit.SECONDS);
            } catch (Throwable e) {
                MTGuardLog.error(e);
            }
            // Posted after success, timeout or error alike, so the removal task always follows the
            // registration task in the main-looper queue.
            unregister();
        }

        return mSignalStrength == null ? "" : mSignalStrength;
    }

    /**
     * The listener is created inside the main-thread task, not here, so mSignalStrengthListener is
     * set only once that task runs; an unregister posted afterward still sees it because the
     * handler runs tasks in order.
     */
    private void register() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2badae921e931baab44252476a6ff60", 5188146770730811392L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2badae921e931baab44252476a6ff60");
            return;
        }

        try {
            if (mManager != null) {
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "619a7bab994c24f0247796e880b8f576", 5188146770730811392L)){
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "619a7bab994c24f0247796e880b8f576");
                            return;
                        }

                        mSignalStrengthListener = new SignalStrengthListener();
                        mManager.listen(mSignalStrengthListener,
                                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    }
                });
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Posts removal to the main thread so it runs after any pending registration, and does
     * nothing if no listener has been created by then.
     */
    private void unregister() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e8d5c8574af8547cbebe6decc69192f", 5188146770730811392L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e8d5c8574af8547cbebe6decc69192f");
            return;
        }

        try {
            if (mManager != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mSignalStrengthListener != null) {
                                mManager.listen(mSignalStrengthListener,
                                        PhoneStateListener.LISTEN_NONE);
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                });
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Created on the main thread inside register's posted task. The callback only hands the JSON
     * work to the DFPTask executor, so the offer's one-second wait never holds up the thread
     * delivering callbacks.
     */
    class SignalStrengthListener extends PhoneStateListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private SignalStrengthListener() {
            if(PatchProxy.isSupport(new Object[]{PhoneCollector.this}, this, changeQuickRedirect, false, "11f8f10502907f4ef7cba3e88b0b8768", 5188146770730811392L)){
                PatchProxy.accessDispatch(new Object[]{PhoneCollector.this}, this, changeQuickRedirect, false, "11f8f10502907f4ef7cba3e88b0b8768");
            }
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            if(PatchProxy.isSupport(new Object[]{signalStrength}, this, changeQuickRedirect, false, "b5a5728e309e6c66a0fcec8bedc18c15", 5188146770730811392L)){
                PatchProxy.accessDispatch(new Object[]{signalStrength}, this, changeQuickRedirect, false, "b5a5728e309e6c66a0fcec8bedc18c15");
                return;
            }

            super.onSignalStrengthsChanged(signalStrength);
            try {
                DFPTask.obtainExecutor().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad83d18ac087e905527c63d988e63458", 5188146770730811392L)){
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad83d18ac087e905527c63d988e63458");
                            return;
                        }

                        try {
                            // A null reading produces no sample, leaving the caller to time out.
                            if (signalStrength != null) {
                                // Keys from the public SignalStrength getters are always present;
                                // the LTE and WCDMA keys below appear only when their reflective
                                // lookup and call succeed.
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("gsmSignalStrength", signalStrength.getGsmSignalStrength());
                                jsonObj.put("gsmBitErrorRate", signalStrength.getGsmBitErrorRate());
                                jsonObj.put("cdmadbm",signalStrength.getCdmaDbm());
                                jsonObj.put("cdmaecio", signalStrength.getCdmaEcio());
                                jsonObj.put("evdoDbm", signalStrength.getEvdoDbm());
                                jsonObj.put("evdoEcio",signalStrength.getEvdoEcio());
                                jsonObj.put("evdoSnr", signalStrength.getEvdoSnr());

                                try {
                                    // Looked up reflectively. If SignalStrength lacks the method
                                    // or the call fails, the exception is swallowed and only this
                                    // key is left out; the rest of the snapshot is still sent.
                                    Method getLteSignalStrength = SignalStrength.class.getDeclaredMethod("getLteSignalStrength");
                                    if (getLteSignalStrength != null) {
                                        // The boxed result is unboxed to int; a non-Integer result
                                        // throws and is caught the same way.
                                        int lteStrength = (int) getLteSignalStrength.invoke(signalStrength, new Object[]{});
                                        jsonObj.put("lteSignalStrength", lteStrength);
                                    }
                                } catch (Exception ignore) {
                                }
                                try {
                                    Method getLteRsrp = SignalStrength.class.getDeclaredMethod("getLteRsrp");
                                    if (getLteRsrp != null) {
                                        int lteRsrp = (int) getLteRsrp.invoke(signalStrength, new Object[]{});
                                        jsonObj.put("lteRsrp", lteRsrp);
                                    }
                                } catch (Exception ignore) {
                                }
                                try {
                                    Method getLteRsrq = SignalStrength.class.getDeclaredMethod("getLteRsrq");
                                    if (getLteRsrq != null) {
                                        int lteRsrq = (int) getLteRsrq.invoke(signalStrength, new Object[]{});
                                        jsonObj.put("lteRsrq", lteRsrq);
                                    }
                                } catch (Exception ignore) {
                                }
                                try {
                                    Method getLteRssnr = SignalStrength.class.getDeclaredMethod("getLteRssnr");
                                    if (getLteRssnr != null) {
                                        int lteRssnr = (int) getLteRssnr.invoke(signalStrength, new Object[]{});
                                        jsonObj.put("lteRssnr", lteRssnr);
                                    }
                                } catch (Exception ignore) {
                                }
                                try {
                                    Method getLteCqi = SignalStrength.class.getDeclaredMethod("getLteCqi");
                                    if (getLteCqi != null) {
                                        int lteCqi = (int) getLteCqi.invoke(signalStrength, new Object[]{});
                                        jsonObj.put("lteCqi", lteCqi);
                                    }
                                } catch (Exception ignore) {
                                }
                                try {
                                    Method getWcdmaRscp = SignalStrength.class.getDeclaredMethod("getWcdmaRscp");
                                    if (getWcdmaRscp != null) {
                                        int wcdmaRscp = (int) getWcdmaRscp.invoke(signalStrength, new Object[]{});
                                        jsonObj.put("wcdmaRscp", wcdmaRscp);
                                    }
                                } catch (Exception ignore) {
                                }
                                // Waits up to 1 second for the slot to free, else the sample is
                                // dropped. A leftover sample is cleared by the next getSignalStrength.
                                mBlockingQueue.offer(jsonObj.toString(), TIME_OUT_IN_SEC, TimeUnit.SECONDS);
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                });
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Passes on only the fact that the state changed: neither state nor incomingNumber reaches
     * NBridge.main3, which runs on the DFPTask executor with CALL_STATE_INDEX.
     */
    class CallStateListener extends PhoneStateListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private CallStateListener() {
            if(PatchProxy.isSupport(new Object[]{PhoneCollector.this}, this, changeQuickRedirect, false, "978db6f1005ed605e7a3aa9ecae9f7f4", 5188146770730811392L)){
                PatchProxy.accessDispatch(new Object[]{PhoneCollector.this}, this, changeQuickRedirect, false, "978db6f1005ed605e7a3aa9ecae9f7f4");
            }
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if(PatchProxy.isSupport(new Object[]{state, incomingNumber}, this, changeQuickRedirect, false, "e6c938a1ef79520d197bead708bc22cd", 5188146770730811392L)){
                PatchProxy.accessDispatch(new Object[]{state, incomingNumber}, this, changeQuickRedirect, false, "e6c938a1ef79520d197bead708bc22cd");
                return;
            }

            super.onCallStateChanged(state, incomingNumber);
            try {
                DFPTask.obtainExecutor().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "110d84c613154ac27d77280e124ab4d2", 5188146770730811392L)){
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "110d84c613154ac27d77280e124ab4d2");
                            return;
                        }

                        NBridge.main3(50, new Object[]{CALL_STATE_INDEX});
                    }
                });
            } catch (Throwable e) {
            }
        }
    }

}
