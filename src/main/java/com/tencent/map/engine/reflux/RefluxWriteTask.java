/*
 * Appends one chunk of recorded bytes to the file named by the head through the manager's
 * appendData on a background thread. It clears the manager's mTask only when the write succeeds.
 */
package com.tencent.map.engine.reflux;

import android.os.AsyncTask;

import com.tencent.navi.surport.logutil.TLog;

public class RefluxWriteTask
extends AsyncTask<Void, Void, Void> {
    final RefluxManager manager;
    final byte[] data;
    final RefluxHead head;

    RefluxWriteTask(RefluxManager manager, byte[] data, RefluxHead head) {
        this.manager = manager;
        this.data = data;
        this.head = head;
    }

    @Override
    protected Void doInBackground(Void ... params) {
        try {
            // A null head throws here; the exception is caught and logged, and the chunk is lost.
            this.manager.appendData(this.data, this.head.fileName);
        }
        catch (Exception e) {
            TLog.e("navi", 1, "engine record reflux:" + e.getMessage());
            return null;
        }
        this.manager.mTask = null;
        return null;
    }
}
