// Stand-in for the metrics SDK's report interceptor: intercept answers true to drop a report.
package com.meituan.metrics.interceptor;

public interface MetricsInterceptor {
    boolean intercept(String category);
}
