// Stand-in for the log-report SDK (Babel)'s app config: what each report is tagged with.
package com.meituan.android.common.babel;

public abstract class BabelConfig {
    public abstract String getAppVersion();

    public abstract String getToken();

    public abstract String getBuildNumber();

    public abstract String getChannel();

    public abstract String getUuid();
}
