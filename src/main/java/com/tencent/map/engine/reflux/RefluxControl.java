package com.tencent.map.engine.reflux;

/**
 * Recording of the navigation engine's data stream ("reflux") and the upload of finished
 * recordings.
 */
public interface RefluxControl {
    /** Writes the recording's head; data follows through onData. */
    void startRecording();

    void onData(byte[] data);

    /** Ends the recording and uploads it (on the worker thread). */
    void scheduleScan();

    /** Looks for recordings left from earlier runs and uploads one. */
    void startScan();
}
