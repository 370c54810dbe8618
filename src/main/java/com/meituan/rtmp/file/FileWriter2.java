package com.meituan.rtmp.file;

/** A writer the host may attach to keep a local copy of a stream's audio. */
public interface FileWriter2 {
    void open();

    void start(String streamId);

    void stop();
}
