package com.meituan.qcs.ultrasonic.receiver;

import com.meituan.qcs.logger.QcsLogger;

/** Log lines of the ultrasonic receiver. */
public final class UltrasonicLogger {
    private UltrasonicLogger() {
    }

    public static void log(String tag, String msg) {
        QcsLogger.log("ultrasonic." + tag, msg);
    }
}
