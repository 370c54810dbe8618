package com.meituan.android.yoda.plugins;

/**
 * Gives yoda the device fingerprint its verification requests carry (null: none). Passport
 * registers one (PassportPlugins.YodaFingerPrintPlugin) in YodaPlugins.fingerPrintPlugin.
 */
public abstract class FingerPrintPlugin {
    public abstract String getFingerPrint();
}
