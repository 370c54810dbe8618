package com.meituan.android.cipstorage;

/** Collects an error met while measuring or walking storage, for the caller to report. */
public class ExceptionEvent {
    public Throwable error;
}
