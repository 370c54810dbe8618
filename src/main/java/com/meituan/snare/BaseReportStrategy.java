package com.meituan.snare;

/**
 * Base of the app's crash report strategies.
 */
public abstract class BaseReportStrategy implements ReportStrategy {
}
