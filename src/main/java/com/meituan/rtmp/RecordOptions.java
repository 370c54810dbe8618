package com.meituan.rtmp;

/** What the host tells the recorder about the app (e.g. whether it is in the foreground). */
public interface RecordOptions {
    boolean isForeground();
}
