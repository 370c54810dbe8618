/*
 * Stand-in for the business-monitoring SDK (com.meituan.android.common.sniffer.Sniffer). There is
 * no monitoring backend here: each event goes to the device log under "Sniffer".
 */
package com.meituan.android.common.sniffer;

import android.util.Log;

public class Sniffer {
    private static final Sniffer INSTANCE = new Sniffer();

    public static Sniffer getInstance() {
        return INSTANCE;
    }

    /** The same reporter as getInstance(). */
    public static Sniffer getReporter() {
        return INSTANCE;
    }

    private static boolean debug;
    private static SnifferConfig config;

    public static void setDebug(boolean on) {
        debug = on;
    }

    /** Keeps the app's config (token, channel, city) the events are tagged with. */
    public static void init(android.content.Context context, SnifferConfig snifferConfig) {
        config = snifferConfig;
    }

    public void report(String business, String module, String type) {
        Log.i("Sniffer", business + "/" + module + "/" + type);
    }

    public void report(String business, String module, String type, String describe, String log) {
        Log.i("Sniffer", business + "/" + module + "/" + type + ": " + describe + " " + log);
    }

    public void reportError(String business, String module, String type) {
        Log.w("Sniffer", business + "/" + module + "/" + type);
    }

    public void reportError(String business, String module, String type, String describe) {
        Log.w("Sniffer", business + "/" + module + "/" + type + ": " + describe);
    }

    public void reportError(String business, String module, String type, String describe, String log) {
        Log.w("Sniffer", business + "/" + module + "/" + type + ": " + describe + " " + log);
    }
}
