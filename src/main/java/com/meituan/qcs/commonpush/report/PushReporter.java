package com.meituan.qcs.commonpush.report;

import com.meituan.qcs.carrier.CarrierLogger;

/**
 * Reports what became of a push message the user opened: its type, id, the channel it came by and
 * the result.
 */
public final class PushReporter {
    private PushReporter() {
    }

    /** A click on a push that opened nothing (no jump URL): reported like an opened one. */
    public static void reportClick(String pushType, String messageId, String source, String result) {
        report(pushType, messageId, source, result);
    }

    /** How a push was shown: 1 for each of background banner, foreground banner and alert that showed. */
    public static void reportExposure(com.meituan.qcs.commonpush.model.CommonPushMessage message, int backgroundBanner,
                                      int foregroundBanner, int commonAlert) {
        String type = message.extra == null ? null : message.extra.messageDataType;
        CarrierLogger.report("push", "exposure", "type:" + type + " id:" + message.extraDataMessageId
                + " background:" + backgroundBanner + " foreground:" + foregroundBanner + " alert:" + commonAlert);
    }

    public static void report(String pushType, String messageId, String source, String result) {
        CarrierLogger.report("push", "open", "type:" + pushType + " id:" + messageId + " source:" + source + " result:" + result);
    }
}
