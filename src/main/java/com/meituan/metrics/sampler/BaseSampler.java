/*
 * Abstract base for CPU samplers that are reported as ExceptionListener events. It fixes the
 * category to "default", gives a default metric name for subclasses to override, and shares a
 * "#.##" formatter for metric values.
 */
package com.meituan.metrics.sampler;

import com.meituan.metrics.model.ExceptionListener;
import com.meituan.robust.ChangeQuickRedirect;

import java.text.DecimalFormat;

public abstract class BaseSampler extends ExceptionListener {
    public static ChangeQuickRedirect redirect;
    protected static final DecimalFormat format = new DecimalFormat("#.##");

    @Override // com.meituan.metrics.model.ExceptionListener
    public final String getCategory() {
        return "default";
    }

    @Override // com.meituan.metrics.model.ExceptionListener
    public String getMetricName() {
        return "default";
    }
}
