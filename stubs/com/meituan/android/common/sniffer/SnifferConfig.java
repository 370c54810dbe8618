// Stand-in for the business-monitoring SDK's app config: what each event is tagged with.
package com.meituan.android.common.sniffer;

public abstract class SnifferConfig {
    public abstract String getToken();

    public abstract String getChannel();

    public abstract String getCityId();
}
