/*
 * Gives the process a single, lazily created manager that holds one receiver proxy, and lets
 * callers stop that proxy's parser through it.
 */
package com.meituan.qcs.ultrasonic.receiver;

import com.meituan.robust.ChangeQuickRedirect;

/** Entry to the ultrasonic receiver: one receiver proxy for the process. */
public final class UltrasonicManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static UltrasonicManager instance;

    public ReceiverProxy mReceiverProxy = new ReceiverProxy();

    /**
     * Synchronized so threads racing on the first call still get one shared instance.
     */
    public static synchronized UltrasonicManager getInstance() {
        if (instance == null) {
            instance = new UltrasonicManager();
        }
        return instance;
    }

    /**
     * Does nothing if the proxy or its parser is null; otherwise it ends the current parse
     * session.
     */
    public void stopParse() {
        if (mReceiverProxy != null && mReceiverProxy.parser != null) {
            mReceiverProxy.parser.stop();
        }
    }
}
