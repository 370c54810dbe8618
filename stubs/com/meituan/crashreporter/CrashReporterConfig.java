// Stand-in for the crash reporter SDK's app config: the callback told of each crash.
package com.meituan.crashreporter;

public abstract class CrashReporterConfig {
    public CrashCallback getCrashCallback() {
        return null;
    }

    public interface CrashCallback {
        void onCrash(String thread, Throwable throwable);
    }
}
